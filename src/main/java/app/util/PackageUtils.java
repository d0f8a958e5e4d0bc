/*
 * Wraps PackageManager and ActivityManager queries and intents for inspecting, installing and
 * uninstalling packages. Lookups of a missing package return null, a fixed fallback string or -1
 * instead of throwing. installApkFile picks a MIME type, getUriForFile builds a file or content
 * Uri, and installApk starts the installer only when isIntentResolvable finds a handler.
 * isFastClick uses the static lastClickTime as one 500 ms debounce window shared by every caller.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
	/**
	 * Time in milliseconds of the last click isFastClick accepted; it is static and
	 * unsynchronized, so all callers on all threads share one window.
	 */
	public static long lastClickTime;

	/**
	 * Returns null instead of throwing when packageName is not installed.
	 */
	public static Drawable getAppIcon(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * GET_META_DATA is requested, but only the label is read; a missing package gives null.
	 */
	public static String getAppLabel(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			return pm.getApplicationLabel(ai).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Returns every installed package name except the calling app's own. If the per-package
	 * getApplicationInfo lookup fails, for a package removed between the two calls, it is logged
	 * and the name is still added.
	 */
	public static List<String> getOtherPackageNames(Context mContext) {
		List<String> packageNames = new ArrayList<>();
		List<PackageInfo> pinfo = mContext.getApplicationContext().getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			String pkgName = pinfo.get(i).packageName;
			try {
				int flag = mContext.getPackageManager().getApplicationInfo(pkgName, 0).flags;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (!pkgName.equals(mContext.getPackageName())) {
				packageNames.add(pinfo.get(i).packageName);
			}
		}
		return packageNames;
	}

	public static List<String> getAllPackageNames(Context mContext) {
		List<String> packageNames = new ArrayList<>();
		List<PackageInfo> pinfo = mContext.getApplicationContext().getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			packageNames.add(pinfo.get(i).packageName);
		}
		return packageNames;
	}

	public static void installApk(Activity activity, File apkFile, String mimeType, String fileProvider) {
		Intent install = new Intent();
		install.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start outside the caller's task.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//给目标应用一个临时授权
		install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		install.setDataAndType(getUriForFile(activity, apkFile, fileProvider), mimeType);
		// Without this check, startActivity would throw ActivityNotFoundException when nothing
		// handles mimeType; in that case the method returns quietly.
		if (isIntentResolvable(activity, install)) {
			activity.startActivity(install);
		}
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Fallback string returned when this app's own package info cannot be read.
		return "unknow version name";
	}

	public static void uninstallPackage(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApkFile(Activity mContext, String filePath, String fileProvider) {
		// UrlHelper is asked first; if it gives nothing, the extension lookup below is used, and
		// type can still be null for a path without an extension.
		String type = UrlHelper.getMimeType(filePath);
		if (TextUtils.isEmpty(type)) {
			type = getMimeType(filePath);
		}
		File apkFile = new File(filePath);
		installApk(mContext, apkFile, type, fileProvider);
	}

	/**
	 * @param className
	 *            需要查看的service的类名
	 * @return
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		// A null or empty className returns false before any system service is queried.
		if ("".equals(className) || className == null) {
			return isRunning;
		}
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningServices returns at most 30 entries, so a running service beyond them reads as
		// not running.
		final ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	public static String getMimeType(String url) {
		String type = null;
		// For "/sdcard/a.apk" the extension is "apk", which the singleton maps to
		// "application/vnd.android.package-archive".
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}

	public static Uri getUriForFile(Context mContext, File file, String fileProvider) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return Uri.fromFile(file);
		} else {
			return FileProvider.getUriForFile(mContext, mContext.getPackageName() + fileProvider, file);
		}
	}

	public static boolean isIntentResolvable(Context mContext, Intent intent) {
		// MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, which is what
		// startActivity needs for an implicit intent.
		return mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
	}

	/**
	 * firstInstallTime is in milliseconds since the epoch; -1 is returned when this app's own
	 * package info cannot be read.
	 */
	public static long getFirstInstallTime(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			return info.firstInstallTime;
		}
		return -1;
	}

	/**
	 * Only a false result updates lastClickTime, so rapid taps do not extend the window. For
	 * clicks at 1000, 1300 and 1600 ms the results are false, true and false, because 1600 - 1000
	 * = 600 ≥ 500.
	 */
	public static boolean isFastClick() {
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return true;
		}
		lastClickTime = System.currentTimeMillis();
		return false;
	}
}
