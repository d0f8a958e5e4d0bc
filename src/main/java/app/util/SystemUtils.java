/*
 * Static helpers for size formatting, device and permission checks, package queries, launching
 * apps, and once-per-day gating. Many of them read the application context from AppContext, which
 * must be initialised before they run, and several keep state in SharedPreferences through
 * SpUtils. getForegroundPackage picks usage stats or running tasks by API level and
 * hasUsageStatsPermission, and checkPermissionGranted and isFloatGranted both reach
 * canDrawOverlays. getFirstLinkTime combines the static cachedServerTime with an asynchronous
 * request whose result appears only in preferences, on a later call. The installed-package queries
 * synchronize on SystemUtils.class.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.box.wifihomelib.entity.ApkInfo;
import com.box.wifihomelib.entity.FirstLinkTimeBean;
import com.google.gson.Gson;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.startup.AppContext;
import app.stat.StatCollector;
import app.widget.AppWidget;
import app.core.main.ui.widget.permission.helper.PermissionManager;
import app.core.main.ui.widget.permission.helper.DeviceChecker;
import app.util.config.AppConfigManager;
import app.core.common.device.DeviceRomChecker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SystemUtils {

	public static final String VIVO = "vivo";

	/**
	 * Cache used by getFirstLinkTime: null, empty or "0" means unknown, "1" means a request was
	 * started, and any other value is the stored server time string.
	 */
	public static String cachedServerTime;
	/** The time server address is a setting (Java system property); unset, a local address. */
	public static final String TIME_SERVER_URL_PROPERTY = "app.time.server.url";

	/**
	 * Uses base 1024 and the largest unit that fits, and drops the decimal above 100 MB or 100 KB.
	 * For example, 5,242,880 gives "5.0 MB" and 157,286,400 gives "150 MB". Exactly 1024 bytes
	 * gives "1024 B", because the KB branch needs more than 1024. A negative size is clamped to "0
	 * B".
	 */
	public static String formatFileSize(long size) {
		if (size < 0) {
			size = 0;
		}
		if (size >= 1024 * 1024 * 1024) {
			return String.format(Locale.getDefault(), "%.1f GB", (float) size / (1024 * 1024 * 1024));
		}
		if (size >= 1024 * 1024) {
			float sizeMb = (float) size / (1024 * 1024);
			return String.format(sizeMb > 100 ? "%.0f MB" : "%.1f MB", sizeMb);
		}
		if (size > 1024) {
			float sizeKb = (float) size / 1024;
			return String.format(sizeKb > 100 ? "%.0f KB" : "%.1f KB", sizeKb);
		}
		return String.format(Locale.getDefault(), "%d B", size);
	}

	public static boolean hasDigit(String content) {
		boolean flag = false;
		// The pattern must match the whole string and succeeds when any digit appears; content
		// must not be null, or matcher throws.
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(content);
		if (m.matches())
			flag = true;
		return flag;
	}

	public static Context getAppContext() {
		return AppContext.getApplication().getApplicationContext();
	}


	public static void goToHome(Context context) {
		try {
			Intent mHomeScreenIntent = new Intent(Intent.ACTION_MAIN);
			mHomeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mHomeScreenIntent.addCategory(Intent.CATEGORY_HOME);
			context.startActivity(mHomeScreenIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True at most once per local calendar day for each key.
	 */
	public static boolean isNewDay(String prefKey) {
		return checkDayInterval(prefKey, 1);
	}

	public static String getForegroundPackage() {
		// Below API 21 the running-task list is used. From API 21, usage stats are read only with
		// the usage-access permission; otherwise it falls back to getRunningTasks, which from that
		// release reports only the caller's own tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return getForegroundPackageByTask();
		} else if (hasUsageStatsPermission(AppContext.getApplication())) {
			return getForegroundPackageByUsage();
		} else {
			return getForegroundPackageByTask();
		}
	}

	@TargetApi(21)
	public static String getForegroundPackageByUsage() {
		long timeNow = System.currentTimeMillis();
		UsageStatsManager usageStatsManager = (UsageStatsManager) getAppContext().getSystemService(Context.USAGE_STATS_SERVICE);
		// Only the last 10 seconds are queried, so an app unused in that window is missing and
		// null can come back while it is open. The sort puts the most recently used entry first.
		List<UsageStats> appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, timeNow - 10000, timeNow);
		Collections.sort(appList, new Comparator<UsageStats>() {
			@Override
			public int compare(UsageStats o1, UsageStats o2) {
				if (o1.getLastTimeUsed() > o2.getLastTimeUsed()) {
					return -1;
				} else if (o1.getLastTimeUsed() == o2.getLastTimeUsed()) {
					return 0;
				} else {
					return 1;
				}
			}
		});
		// An empty list, or a newest entry named "android" in either casing, yields null.
		if (appList.size() > 0 && appList.get(0) != null && !"android".equals(appList.get(0).getPackageName()) && !"Android".equals(appList.get(0)
			.getPackageName())) {
			return appList.get(0).getPackageName();
		}
		return null;
	}

	/**
	 * Returns "" instead of null on any failure; for example, an empty task list throws
	 * IndexOutOfBounds, which is caught.
	 */
	public static String getForegroundPackageByTask() {
		String topPackage = "";
		try {
			ActivityManager m = (ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = m.getRunningTasks(1);
			topPackage = runningTaskInfos.get(0).topActivity.getPackageName();
		} catch (Throwable e) {
		}
		return topPackage;
	}

	public static void openUrlInBrowser(String url) {
		Intent in = new Intent(Intent.ACTION_VIEW);
		in.addCategory(Intent.CATEGORY_BROWSABLE);
		// NEW_TASK is required because the start uses the application context, not an Activity; a
		// bad URL or missing browser is swallowed.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri url1 = null;
		try {
			url1 = Uri.parse(url);
			in.setData(url1);
			getAppContext().startActivity(in);
		} catch (Throwable e) {
		}
	}

	public static boolean checkPermissionGranted() {
		// On this device brand only DeviceChecker's state is consulted, and 0 means granted;
		// elsewhere either a PermissionManager grant or the overlay permission is enough.
		if (DeviceRomChecker.isVivo()) {
			return DeviceChecker.getPermissionState(getAppContext()) == 0;
		}
		return PermissionManager.getInstance().isGranted() || canDrawOverlays(getAppContext());
	}

	public static boolean isSystemApp() {
		Context context = AppContext.getApplication();
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The first call stores now and returns true. Later calls compare the local calendar day of now
	 * and of the stored time. The stored time is rewritten only when true is returned. A stored value
	 * that fails to parse yields false.
	 */
	public static boolean checkDayInterval(String prefKey, int interval) {
		boolean isDisplay = false;
		Calendar mCalIni = Calendar.getInstance();
		long today = mCalIni.getTimeInMillis();
		try {
			String lastDay = SpUtils.getString(prefKey, "");
			if (TextUtils.isEmpty(lastDay)) {
				isDisplay = true;
				JkLogUtils.e("LJQ", "isTime- = true");
				SpUtils.putString(prefKey, "" + today);
			} else {
				mCalIni.setTimeInMillis(today);
				// Local day number = (UTC millis + zone offset + DST offset) / 86,400,000. For a
				// stored day of 18,999 and today 19,000, abs is 1, so with interval 1 the result
				// is true and today is stored. abs also makes a stored time in the future count as
				// a difference.
				long todayDays = (today + mCalIni.get(Calendar.ZONE_OFFSET) + mCalIni.get(Calendar.DST_OFFSET)) / 86400000L;
				long lastTime = Long.parseLong(lastDay);
				mCalIni.setTimeInMillis(lastTime);
				long lastDays = (lastTime + mCalIni.get(Calendar.ZONE_OFFSET) + mCalIni.get(Calendar.DST_OFFSET)) / 86400000L;
				long abs = Math.abs(todayDays - lastDays);
				JkLogUtils.e("LJQ", "isTime-" + lastDay);
				if (abs < interval) {
					isDisplay = false;
				} else {
					SpUtils.putString(prefKey, "" + today);
					isDisplay = true;
				}
			}
			JkLogUtils.e("LJQ", "isTime----------" + isDisplay);
		} catch (Throwable e) {
			isDisplay = false;
		}
		return isDisplay;
	}

	public static boolean isValidClassName(String clsName) {
		if (clsName == null) {
			return false;
		}

		// Needs at least one dot-separated segment after the first: "a.B" matches, while "Foo" and
		// "1a.b" do not.
		String validNamePattern = "^[a-zA-Z_][a-zA-Z0-9_]*([.][a-zA-Z_][a-zA-Z0-9_]*)+$";
		Pattern p = Pattern.compile(validNamePattern);
		Matcher m = p.matcher(clsName);
		return m.matches();
	}

	public static boolean hasUsageStatsPermission(Context context) {
		// API 19 and lower always report true without checking.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			return true;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			// Only MODE_ALLOWED counts as granted; any exception, such as a missing own package,
			// gives false.
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
			mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
			return (mode == AppOpsManager.MODE_ALLOWED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (false);
	}

	/**
	 * Resolves a launcher activity of packageName and starts it by explicit component. It returns
	 * false when the package is unknown (NameNotFoundException from getPackageInfo, caught at the
	 * end), when no launcher activity exists, or when the start throws.
	 */
	public static boolean launchApp(String packageName) {
		try {
			PackageManager packageManager = getAppContext().getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(packageManager.getPackageInfo(packageName, 0).packageName);

			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
			if (list.size() == 0) {
				try {
					intent.setPackage(packageManager.getPackageInfo(packageName, 0).packageName);
					list = packageManager.queryIntentActivities(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Iterator<ResolveInfo> iterator = list.iterator();
			ResolveInfo info = null;
			// Only the first resolved launcher activity is used.
			if (iterator.hasNext()) {
				info = iterator.next();
			}

			if (list.size() == 0 || info == null) {
				return false;
			}

			try {
				String className = info.activityInfo.name;

				//启动应用
				intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				getAppContext().startActivity(intent);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 检查包是否安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo info = null;
		try {
			// The lock is the same one getUserApps and getUserAppList hold, so these package
			// queries run one at a time. The application's PackageManager is used, not that of the
			// passed context.
			synchronized (SystemUtils.class) {
				PackageManager packageManager = AppContext.getApplication().getPackageManager();
				info = packageManager.getPackageInfo(packageName, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info != null;
	}

	/**
	 * 获取apk的版本名
	 */
	public static String getApkVersionName(String apkPath) {
		// getPackageArchiveInfo parses an APK file that need not be installed; null means it could
		// not be parsed.
		PackageInfo packageInfo = getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			return packageInfo.versionName;
		} else {
			return null;
		}
	}

	public static String getFirstLinkTime() {
		// "0" and "1" are not served from the cache, so a pending request makes the next call
		// re-read preferences.
		if (!TextUtils.isEmpty(cachedServerTime) && !"0".equals(cachedServerTime) && !"1".equals(cachedServerTime)) {
			return cachedServerTime;
		}
		cachedServerTime = SpUtils.getString("first_link_time", "0");
		// With nothing stored, a GET goes to the base URL from TIME_SERVER_URL_PROPERTY plus
		// "Time/GetServerTime", and "1" is returned. A first call gives "1"; once the callback has
		// stored dt, the next call reads it from preferences and caches it. If the request failed,
		// preferences still hold "0", so the next call sends a new request.
		if (TextUtils.isEmpty(cachedServerTime) || "0".equals(cachedServerTime)) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5L, TimeUnit.SECONDS).build();
			String url = System.getProperty(TIME_SERVER_URL_PROPERTY, "http://127.0.0.1:8090/").concat("Time/GetServerTime");
			Request request = new Request.Builder().url(url).build();

			Call call1 = okHttpClient.newCall(request);
			call1.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// Runs on an OkHttp background thread; the body is parsed whatever the HTTP
					// status, and parse errors, including a missing detail object, are only
					// logged.
					String json = response.body().string();
					try {
						if (!TextUtils.isEmpty(json)) {
							Gson gson = new Gson();
							FirstLinkTimeBean firstLinkTimeBean = gson.fromJson(json, FirstLinkTimeBean.class);
							if (firstLinkTimeBean != null) {
								SpUtils.putString("first_link_time", firstLinkTimeBean.getDetail().getDt());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// marks that a server time request is in flight
			cachedServerTime = "1";
		}

		return cachedServerTime;
	}

	/**
	 * killBackgroundProcesses runs first; forceStopPackage is then looked up and invoked by
	 * reflection, and any exception from either step is logged and swallowed.
	 */
	public static void killProcess(String packageName) {
		try {
			ActivityManager manager = (ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
			manager.killBackgroundProcesses(packageName);
			Class<?> forName = Class.forName("android.app.ActivityManager");
			Method method = forName.getMethod("forceStopPackage", new Class[] { String.class });
			method.invoke(manager, new Object[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToast(final String message) {
		// Posting to the main looper lets callers on any thread show a toast.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show((CharSequence) message);
			}
		});
	}

	public static boolean isSdCardMounted() {
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isActivityDestroyed(Activity activity) {
		// A null activity counts as destroyed; && binds tighter than ||, so isDestroyed is asked
		// only on API 18 and later.
		return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && activity.isDestroyed();
	}

	@SuppressLint("NewApi")
	public static boolean canDrawOverlays(Context context) {
		try {
			String brand = DeviceBrandUtils.getBrand();
			if (VIVO.equals(brand)) {
				return DeviceChecker.getPermissionState(context) == 0;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				return (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
			} else if ("OPPO".equals(brand) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
				return hasUsageStatsPermission(getAppContext());
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// op 24 is the system alert window op
				Object systemService = context.getSystemService("appops");
				if (systemService == null) {
					return false;
				}
				Class clazz = systemService.getClass();
				Class[] args = new Class[3];
				args[0] = Integer.TYPE;
				args[1] = Integer.TYPE;
				args[2] = String.class;
				Method method = clazz.getMethod("checkOp", args);
				if (method != null) {
					Object[] params = new Object[3];
					params[0] = Integer.valueOf(24);
					params[1] = Integer.valueOf(Binder.getCallingUid());
					params[2] = context.getPackageName();
					// checkOp returns 0 for AppOpsManager.MODE_ALLOWED, so only that mode counts
					// as granted.
					int invoke = ((Integer) method.invoke(systemService, params)).intValue();
					return invoke == 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 非系统应用
	 */
	public static List<ApkInfo> getUserApps(Context context) {
		// Collects non-system apps other than this one. toApkInfo returns null on failure, so the
		// list can hold null entries, and an exception mid-loop returns the apps gathered so far.
		PackageManager pm = AppContext.getApplication().getPackageManager();
		List<ApkInfo> installedAppList = new ArrayList<>();
		try {
			synchronized (SystemUtils.class) {
				// GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled but kept
				// their data.
				List<ApplicationInfo> installedAppInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
				for (int i = 0; i < installedAppInfoList.size(); i++) {
					ApplicationInfo appInfo = installedAppInfoList.get(i);
					if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !appInfo.packageName.equals(context.getPackageName())) {
						ApkInfo apkInfo = toApkInfo(appInfo, pm);
						installedAppList.add(apkInfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installedAppList;
	}

	public static void placeholder(Activity activity, String message) {}

	public static boolean isDisabled() {
		return false;
	}

	public static String getPackageName3() {
		return getAppContext().getPackageName();
	}

	/**
	 * An unknown package counts as a system package (true).
	 */
	public static boolean isSystemPackage(String packageName) {
		try {
			PackageInfo pi = getAppContext().getPackageManager().getPackageInfo(packageName, 0);
			return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	public static boolean isPackageExists(Context context , String targetPackage){
		if(TextUtils.isEmpty(targetPackage)) return false;
		try{
			// getPackageInfo throws for an unknown package rather than returning null, so that
			// case reaches the catch and returns false.
			PackageInfo info = context.getPackageManager().getPackageInfo(targetPackage,0);
			if(info==null){
				return false;
			}else{
				return true;
			}
		}catch (Exception e){
			e.getStackTrace();
		}
		return false;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Only a BitmapDrawable yields a bitmap; any other drawable type, or null, gives null.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	public static List<ApkInfo> getUserAppList(Context context) {
		PackageManager pm = AppContext.getApplication().getPackageManager();
		List<ApkInfo> installedAppList = new ArrayList();

		try {
			synchronized (SystemUtils.class) {
				List<ApplicationInfo> installedAppInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

				for (int i = 0; i < installedAppInfoList.size(); ++i) {
					ApplicationInfo appInfo = installedAppInfoList.get(i);
					// Flag bit 1 is ApplicationInfo.FLAG_SYSTEM; the filter is the same as in
					// getUserApps.
					if ((appInfo.flags & 1) == 0 && !appInfo.packageName.equals(context.getPackageName())) {
						ApkInfo apkInfo = toApkInfo(appInfo, pm);
						installedAppList.add(apkInfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return installedAppList;
	}

	public static ActivityManager getActivityManager() {
		return (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * Whole mebibytes, truncated: 1,572,864 bytes (1.5 MiB) gives 1, and anything under 1,048,576
	 * gives 0.
	 */
	public static int bytesToMb(long bytes) {

		if (bytes < 0) {

			bytes = 0;

		}

		if (bytes >= 1024 * 1024) {

			return (int) (bytes / (1024 * 1024));

		} else {

			return 0;

		}

	}

	/**
	 * withSpace relies on the trailing space in the "0.0 " pattern, so 512 gives "512.0 B", while
	 * ≤0 is always "0B". KB holds below 1,024,000 bytes, so 1,024,000 already gives "1.0 MB" (1000
	 * KiB / 1024). MB holds below 1,048,576,000 bytes. The shifts drop partial KiB and MiB before
	 * dividing, and GB uses two decimals: 2,147,483,648 gives "2.00GB".
	 */
	public static String formatSize(long length, boolean withSpace) {

		DecimalFormat df = new DecimalFormat("0.0 ");

		if (!withSpace) {

			df = new DecimalFormat("0.0");

		}

		if (length <= 0) {

			return ("0B");

		}

		if (length < 1024) {

			return df.format(length) + "B";

		} else if (length < 1024 * 1000) {

			return df.format((float) length / 1024f) + "KB";

		} else if (length < 1048576 * 1000) {

			return df.format((float) (length >> 10) / 1024f) + "MB";

		}

		df = new DecimalFormat("0.00");

		return df.format((float) (length >> 20) / 1024f) + "GB";

	}

	/**
	 * Same thresholds and output as formatSize.
	 */
	public static String formatBytes(long length, boolean withSpace) {
		DecimalFormat df = new DecimalFormat("0.0 ");
		if (!withSpace) {
			df = new DecimalFormat("0.0");
		}
		if (length <= 0) {
			return ("0B");
		}
		if (length < 1024) {
			return df.format(length) + "B";
		} else if (length < 1024 * 1000) {
			return df.format((float) length / 1024f) + "KB";
		} else if (length < 1048576 * 1000) {
			return df.format((float) (length >> 10) / 1024f) + "MB";
		}
		df = new DecimalFormat("0.00");
		return df.format((float) (length >> 20) / 1024f) + "GB";
	}

	public static void addGoldCount(String whereFrom, int number) {
		// Four fixed source keys each map to "add_gold_count_" plus the key; any other key is
		// ignored, and a null whereFrom throws in the switch.
		switch (whereFrom) {
			case "kuaishou_activity":
				AppConfigManager.getInstance().put("add_gold_count_kuaishou_activity", Integer.valueOf(number));
				break;
			case "kuaishou_fragment":
				AppConfigManager.getInstance().put("add_gold_count_kuaishou_fragment", Integer.valueOf(number));
				break;
			case "video_play_activity":
				AppConfigManager.getInstance().put("add_gold_count_video_play_activity", Integer.valueOf(number));
				break;
			case "video_play_fragment":
				AppConfigManager.getInstance().put("add_gold_count_video_play_fragment", Integer.valueOf(number));
				break;
			default:
				break;
		}
	}

	public static boolean hasAssetFile(Context context, String fileName) {
		try {
			// Only top-level asset names are listed; fileName is trimmed but the asset names are
			// not, and an IOException gives false.
			String[] assetNames = context.getAssets().list("");
			for (String assetName : assetNames) {
				if (assetName.equals(fileName.trim())) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares dot-separated numeric parts and returns 1, 0 or -1: "1.10" beats "1.9", "1.0"
	 * equals "1", and "1.0.1" beats "1". A non-numeric part throws NumberFormatException.
	 */
	public static int compareVersion(String version1, String version2) {
		if (version1.equals(version2)) {
			return 0;
		}
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		int minLength = Math.min(parts1.length, parts2.length);
		int index = 0;
		int diff = 0;
		for (; index < minLength; index++) {
			diff = Integer.parseInt(parts1[index]) - Integer.parseInt(parts2[index]);
			if (diff != 0) {
				break;
			}
		}
		if (diff == 0) {
			// equal common prefix: any non-zero remaining part decides
			for (int i = index; i < parts1.length; i++) {
				if (Integer.parseInt(parts1[i]) > 0) {
					return 1;
				}
			}
			for (; index < parts2.length; index++) {
				if (Integer.parseInt(parts2[index]) > 0) {
					return -1;
				}
			}
			return 0;
		}
		return diff > 0 ? 1 : -1;
	}

	public static String getAppName() {
		try {
			PackageManager packageManager = getAppContext().getPackageManager();
			// Uses this app's own package name; a NameNotFoundException gives null.
			return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName3(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ApkInfo toApkInfo(ApplicationInfo appInfo, PackageManager pm) {
		// The label falls back to the package name, and the size is the byte length of the public
		// APK path. Any failure, such as a package removed since listing, returns null.
		try {
			ApkInfo apkInfo = new ApkInfo();
			CharSequence label = appInfo.loadLabel(pm);
			apkInfo.setAppName((label != null ? label.toString() : appInfo.packageName) + "");
			apkInfo.setPackName(appInfo.packageName);
			apkInfo.setLastUpdateTime(pm.getPackageInfo(appInfo.packageName, 0).lastUpdateTime);
			apkInfo.setSize(new File(appInfo.publicSourceDir).length());
			return apkInfo;
		} catch (Exception e) {
			return null;
		}
	}

	/** True when the app may draw over other apps. */
	public static boolean isFloatGranted(Context context) {
		return canDrawOverlays(context);
	}

	/**
	 * Asks the launcher to pin the app's widget (API 26+ launchers that support it), reports
	 * {@code source} and stores today under "request_add_widget" in the DateFormatUtils.isToday
	 * format, so callers ask at most once a day.
	 */
	public static void requestAddWidget(Activity activity, String source) {
		// Below API 26 nothing is requested and no date is stored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		AppWidgetManager manager = activity.getSystemService(AppWidgetManager.class);
		if (manager != null && manager.isRequestPinAppWidgetSupported()) {
			manager.requestPinAppWidget(new ComponentName(activity, AppWidget.class), null, null);
			StatCollector.init(source).printUploadTag();
		}
		// The date is stored on API 26+ even when the launcher cannot pin widgets, so such devices
		// are also not asked again that day.
		SpUtils.putString("request_add_widget", DateFormatUtils.getToday());
	}
}
