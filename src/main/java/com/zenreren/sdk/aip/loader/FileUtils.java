package com.zenreren.sdk.aip.loader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
	public static final String TAG = "FLHELPER";

	/**
	 * Deletes the file at the given path if it is a regular file.
	 */
	public static boolean deleteFile(String path) {
		return deleteFile(toFile(path));
	}

	/**
	 * Deletes a regular file; a missing file counts as success.
	 */
	public static boolean deleteFile(File file) {
		return (file != null) && (!file.exists() || (file.isFile() && file.delete()));
	}

	/**
	 * Recreates an empty file, creating parent directories as needed.
	 */
	public static boolean createFile(File file) {
		if (file == null) {
			return false;
		}

		if (file.exists() && !file.delete()) {
			return false;
		}

		if (!ensureDirectory(file.getParentFile())) {
			return false;
		}

		try {
			return file.createNewFile();
		} catch (Throwable e) {
			Log.i("FileUtils",e.getMessage());
			return false;
		}
	}

	/**
	 * Makes sure the directory exists.
	 */
	public static boolean ensureDirectory(File directory) {
		if (directory != null) {
			if (directory.exists()) {
				return directory.isDirectory();
			} else {
				return directory.mkdirs();
			}
		}
		return false;
	}

	/**
	 * Removes all entries inside the directory at the given path.
	 */
	public static boolean clearDirectory(String directory) {
		return clearDirectory(toFile(directory));
	}

	/**
	 * Removes all entries inside the directory.
	 */
	public static boolean clearDirectory(File directory) {
		return clearDirectory(directory, new FileFilter() {
			@Override
			public boolean accept(File file) {
				return true;
			}
		});
	}

	/**
	 * Removes the entries accepted by the filter; the directory itself is kept.
	 */
	public static boolean clearDirectory(File directory, FileFilter filter) {
		if (directory == null) {
			return false;
		} else if (!directory.exists()) {
			return true;
		} else if (!directory.isDirectory()) {
			return false;
		}

		File[] files = directory.listFiles();
		if ((files != null) && (files.length != 0)) {
			for (File file : files) {
				if (filter.accept(file)) {
					if (file.isFile()) {
						if (!file.delete()) {
							return false;
						}
					} else if (file.isDirectory()) {
						if (!deleteRecursively(file)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Deletes the directory together with its contents.
	 */
	public static boolean deleteRecursively(File directory) {
		if (directory == null) {
			return false;
		} else if (!directory.exists()) {
			return true;
		} else if (!directory.isDirectory()) {
			return false;
		}

		File[] files = directory.listFiles();
		if ((files != null) && (files.length != 0)) {
			for (File file : files) {
				if (file.isFile()) {
					if (!file.delete()) {
						return false;
					}
				} else if (file.isDirectory()) {
					if (!deleteRecursively(file)) {
						return false;
					}
				}
			}
		}
		return directory.delete();
	}

	/**
	 * Renames the file at the given path within its parent directory.
	 */
	public static boolean renameFile(String oldPath, String newName) {
		return renameFile(toFile(oldPath), newName);
	}

	/**
	 * Renames the file within its parent directory; fails if the target exists.
	 */
	public static boolean renameFile(File file, String newName) {
		if (file == null) {
			return false;
		} else if (!file.exists()) {
			return false;
		} else if (isBlank(newName)) {
			return false;
		} else if (newName.equals(file.getName())) {
			return true;
		}

		File newFile = new File(file.getParent() + File.separator + newName);
		return !newFile.exists() && file.renameTo(newFile);
	}

	/**
	 * Returns true for null, empty or whitespace-only input.
	 */
	public static boolean isBlank(String input) {
		if (input == null) {
			return true;
		}
		int length;
		if ((length = input.length()) > 0) {
			for (int j = 0; j < length; j++) {
				if (!Character.isWhitespace(input.charAt(j))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads the stream as text, joining lines without separators.
	 */
	public static String readStream(InputStream is) {
		StringBuilder builder = new StringBuilder();
		BufferedReader bufferReader = null;
		try {
			bufferReader = new BufferedReader(new InputStreamReader(is));
			String oneStringOfFile = null;
			while ((oneStringOfFile = bufferReader.readLine()) != null) {
				builder.append(oneStringOfFile);
			}
			bufferReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bufferReader);
		}
		return builder.toString();
	}
	
	/**
	 * Reads the file as text, joining lines without separators.
	 */
	public static String readFile(File file) {
		StringBuilder builder = new StringBuilder();
		BufferedReader bufferReader = null;
		try {
			bufferReader = new BufferedReader(new FileReader(file));
			String oneStringOfFile = null;
			while ((oneStringOfFile = bufferReader.readLine()) != null) {
				builder.append(oneStringOfFile);
			}
			bufferReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bufferReader);
		}
		return builder.toString();
	}

	/**
	 * Copies the stream into the file and closes the stream.
	 */
	public static boolean copyStreamToFile(InputStream inputStream, File dst) {
		if ((inputStream != null) && (dst != null)) {
			FileOutputStream outputStream = null;
			try {
				if (!dst.getParentFile().exists() && !dst.getParentFile().mkdirs()) {
					return false;
				}
				outputStream = new FileOutputStream(dst);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, count);
				}
				outputStream.flush();
				return true;
			} catch (Throwable e) {
				Log.e(TAG, (String.format(
						"Exception while copy from InputStream to File %s", dst
								.getAbsolutePath())));
			} finally {
				closeQuietly(inputStream);
				closeQuietly(outputStream);
			}
		}
		return false;
	}

	/**
	 * Moves the file by renaming it.
	 */
	public static boolean moveFile(File src, File dst) {
		if ((src != null) && (dst != null) && src.exists()) {
			boolean result = src.renameTo(dst);
			if (!result) {
				result = copyStreamToFile(null, dst);
			}
			return result;
		}
		return false;
	}

	/**
	 * Closes each resource, ignoring failures.
	 */
	public static void closeQuietly(Closeable... closeables) {
		if (closeables == null) {
			return;
		}
		for (Closeable closeableResource : closeables) {
			if (closeableResource != null) {
				try {
					closeableResource.close();
				} catch (Throwable e) {
					Log.i("FileUtils",e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns a file for the path, or null for a blank path.
	 */
	public static File toFile(String path) {
		return (isBlank(path) ? null : new File(path));
	}
}
