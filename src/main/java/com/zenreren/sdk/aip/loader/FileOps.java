/*
 * Static helpers that copy an app asset into a file and delete or empty directory trees, logging
 * through AdLog. copyAssetToFile streams the asset in BUFFER_SIZE chunks and syncs the file
 * descriptor before returning. The three delete methods differ in whether the top directory and
 * nested directories are removed, and in whether a directory with a given name is spared.
 */
package com.zenreren.sdk.aip.loader;

import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.aip.debug.AdLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileOps {
	public static final String TAG = "";

	/**
	 * This field is mutable and shared, so changing it alters the chunk size of every later copy.
	 */
	public static int BUFFER_SIZE = 4096;

	public static String cacheDirPath;

	public static boolean copyAssetToFile(Context context, String srcName,
			File dst) throws IOException {
		AdLog.logDebug(TAG, "CFFA enter" );
		InputStream input = null;
		FileOutputStream output = null;
		try {
			input = context.getApplicationContext().getAssets().open(srcName);
			output = new FileOutputStream(dst.getAbsolutePath());
			byte data[] = new byte[BUFFER_SIZE];
			int length = 0;
			while ((length = input.read(data)) != -1) {
				output.write(data, 0, length);
			}
			output.flush();
			// The sync forces the written bytes to the storage device, so the file is complete on
			// disk once true is returned.
			output.getFD().sync();
		} catch (IOException e) {
			e.printStackTrace();
			AdLog.logDebug(TAG, "CFFA EXP = "+Log.getStackTraceString(e));
			// The exception is rethrown after logging, so true is returned only on success. The
			// finally block still runs to close the streams.
			throw e;
		} finally {

			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public static void clearContents(File dir,boolean recursive) {
		if(dir != null && dir.exists() && dir.isDirectory()) {
			File[] children = dir.listFiles();
			for(File f : children) {
				if(f.isFile()) {
					f.delete();
				} else if(f.isDirectory()) {
					// Each subdirectory is emptied first and then deleted. File.delete fails on a
					// non-empty directory, so with recursive false a subdirectory that still holds
					// nested directories is kept.
					deleteRecursive(f,recursive);
					f.delete();
				}
			}
		}
	}

	public static boolean makeReadWritable(Context context,File examinedFile) {
		AdLog.logDebug(TAG, ""	);
		boolean canRead = false;
		boolean canWrite = false;
		try {
			canRead = examinedFile.canRead();
			canWrite = examinedFile.canWrite();
			AdLog.logDebug(TAG, "", canRead ,canWrite);
			if (!canRead) {
				AdLog.logDebug(TAG, "", examinedFile.setReadable(true));
			}
			if (!canWrite) {
				AdLog.logDebug(TAG, "", examinedFile.setWritable(true));
			}
		} catch (Throwable e) {
			AdLog.logDebug(TAG, "", Log.getStackTraceString(e));
		}

		// The result reflects the state seen before setReadable or setWritable ran, so a file that
		// was just made readable still yields false.
		return canRead && canWrite;
	}

	public static void deleteRecursive(File dir,boolean deleteDir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] subFiles = dir.listFiles();
			for(File f : subFiles) {
				if(f.isFile()) {
					f.delete();
				} else if(f.isDirectory()) {
					deleteRecursive(f,deleteDir);
				}
			}
			// With deleteDir false only files are removed, and the whole directory skeleton stays
			// in place.
			if(deleteDir) {
				dir.delete();
			}
		}
	}

	public static void deleteChildrenExcept(File dir, String exclude) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			// The name test applies at every level, so any directory with that name stops the
			// descent and keeps its contents. The caller's delete on that directory then fails
			// unless it is empty.
			if(dir.getName().equals(exclude)) {
				return;
			}
			File[] children = dir.listFiles();
			for(File f : children) {
				if(f.isFile()) {
					f.delete();
				} else if(f.isDirectory()) {
					deleteChildrenExcept(f,exclude);
					f.delete();
				}
			}
		}
	}

}
