/*
 * Wraps Android runtime-permission calls for API levels before and after M. On M and later, the
 * Activity is told through PermissionRequestListener (when it implements it) and the request then
 * goes to the system. Before M no dialog appears. If the Activity implements
 * PermissionResultListener, the current grant states are posted back on the main thread as if a
 * request had finished.
 */
package com.zenreren.sdk.aip.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class PermissionHelper {
	/**
	 * 权限变化的回调
	 *
	 */
	public static interface PermissionResultListener {
		/**
		 * 应用请求权限过程的回调，每次请求权限的流程执行完之后回调
		 *
		 * @param requestCode 请求码
		 * @param permissions 结果列表中每个元素所对应的权限
		 * @param result 权限处理结果，值定义参考{@link android.content.pm.PackageManager}
		 */
		public void onPermissionResult(int requestCode, String[] permissions, int[] result);
	}

	/**
	 * 权限请求的回调
	 */
	public static interface PermissionRequestListener {
		/**
		 * 当权限请求过程开始时会回调
		 *
		 * @param requestCode 请求码
		 */
		public void onRequestStart(int requestCode);
	}

	/**
	 * 检查应用是否拥有指定权限
	 *
	 * @param context 环境变量
	 * @param permission 权限名称，参考{@link android.Manifest}
	 *
	 * @return 权限获取状态，返回值定义参考{@link android.content.pm.PackageManager}
	 */
	public static int checkPermission(Context context, String permission) {
		// Null is rejected with IllegalArgumentException here rather than being passed on to
		// Context.checkPermission.
		if (permission == null) {
			throw new IllegalArgumentException("permission is null");
		}
		// The check uses this process's own pid and uid, so the result applies to the calling app.
		return context.checkPermission(permission, android.os.Process.myPid(),
				android.os.Process.myUid());
	}

	/**
	 * 是否需要向用户说明应用需要该权限的原因
	 *
	 * @param activity 指定Activity的对象
	 * @param permission 权限名称，参考{@link android.Manifest}
	 *
	 * @return true, 需要; false, 不需要.
	 */
	public static boolean shouldShowRationale(Activity activity, String permission) {
		// Below M there is no rationale API, so false is returned.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			return activity.shouldShowRequestPermissionRationale(permission);
		}
		return false;
	}

	/**
	 * 请求一组动态权限
	 *
	 * @param activity 指定Activity的对象
	 * @param permissions 一组权限
	 * @param requestCode 请求码，参考{@link android.app.Activity.onRequestPermissionsResult}
	 */
	public static void requestPermissions(final Activity activity, final String[] permissions,
			final int requestCode) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// onRequestStart runs before the system request is made, so the listener sees the
			// start before any result.
			if (activity instanceof PermissionRequestListener) {
				((PermissionRequestListener) activity).onRequestStart(requestCode);
			}
			activity.requestPermissions(permissions, requestCode);
		} else {
			// Before M, an Activity that does not implement PermissionResultListener gets no
			// callback at all.
			if (activity instanceof PermissionResultListener) {
				Handler handler = new Handler(Looper.getMainLooper());
				// The result is delivered on the main thread through a posted message rather than
				// inside this call.
				handler.post(new Runnable() {
					@Override
					public void run() {
						int len = permissions.length;
						int[] grantResults = new int[len];
						PackageManager packageManager = activity.getPackageManager();
						String packageName = activity.getPackageName();

						for (int i = 0; i < len; i++) {
							// grantResults matches permissions index by index, so two permissions
							// give a two-element array in the same order.
							grantResults[i] = packageManager.checkPermission(permissions[i],
									packageName);
						}
						((PermissionResultListener) activity).onPermissionResult(requestCode,
								permissions, grantResults);
					}
				});
			}
		}
	}
}
