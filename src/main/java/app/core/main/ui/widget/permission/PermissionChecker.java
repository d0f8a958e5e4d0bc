/*
 * Checks the repair screens' permissions and opens the settings page for each one. Every opener
 * tries the most specific page first through start, which reports failure instead of throwing.
 * When that fails it falls back to the app's own details page. The float ball and overlay checks
 * both ask PermissionManager, so they always agree. Brand tests come from DeviceRomChecker and
 * DeviceBrandUtils, and getRomType checks the isVivo result before the isXiaomi one.
 */
package app.core.main.ui.widget.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.core.common.device.DeviceRomChecker;
import app.core.main.ui.widget.permission.helper.PermissionManager;
import app.util.DeviceBrandUtils;
import app.util.SystemUtils;

/**
 * Checks the permissions the repair screens list and opens their settings pages. Types: 1 background
 * pop-up, 2 float ball, 3 usage stats, 4 notification, 5 overlay. The two repair screens call the
 * same checks by two sets of names (hasX / isXGranted). The int given to the open methods is the
 * request code the page is started with (the newer screen passes the ROM type there).
 */
public class PermissionChecker {
    public static final int ROM_OTHER = 0;
    public static final int ROM_VIVO = 1;
    public static final int ROM_XIAOMI = 2;
    public static final int REQUEST_CODE = 1024;
    /** MIUI's app-op for starting activities from the background (its "后台弹出界面" switch). */
    public static final int OP_MIUI_BACKGROUND_START = 10021;

    /**
     * A device that passes both brand tests is reported as ROM_VIVO, because that test comes
     * first.
     */
    public static int getRomType() {
        if (DeviceRomChecker.isVivo()) {
            return ROM_VIVO;
        }
        if (isXiaomi()) {
            return ROM_XIAOMI;
        }
        return ROM_OTHER;
    }

    public static int getRequestCode() {
        return REQUEST_CODE;
    }

    /** Delay before the repair screen checks again after coming back from a settings page. */
    public static long getDelayMillis(boolean canDrawOverlays) {
        // The delay is 500 ms when overlays can already be drawn and 1000 ms otherwise.
        return canDrawOverlays ? 500 : 1000;
    }

    /** The permission the pop-up prompt (PermissionDialog) asks for: the float ball. */
    public static int getPermissionType() {
        return 2;
    }

    public static boolean isAllGranted(Context context) {
        // Only four types are checked here; the overlay check is left out because it gives the
        // same answer as the float-ball check.
        return hasBackgroundPopupPermission(context) && hasFloatBallPermission(context)
                && hasUsageStatsPermission(context) && hasNotificationPermission(context);
    }

    /** Only MIUI has a separate switch for pop-ups from the background; elsewhere it is granted. */
    public static boolean hasBackgroundPopupPermission(Context context) {
        if (!isXiaomi()) {
            return true;
        }
        // checkOpNoThrow taking (int, int, String) is found by reflection, because the op number
        // is not a public constant. Any failure, such as a missing method or a refused call,
        // counts as not granted.
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, OP_MIUI_BACKGROUND_START, Binder.getCallingUid(), context.getPackageName());
            // The boxed result is compared with MODE_ALLOWED, so any other mode, or a null result,
            // counts as not granted.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasFloatBallPermission(Context context) {
        return PermissionManager.getInstance().isGranted();
    }

    public static boolean hasOverlayPermission(Context context) {
        return PermissionManager.getInstance().isGranted();
    }

    public static boolean hasUsageStatsPermission(Context context) {
        return SystemUtils.hasUsageStatsPermission(context);
    }

    public static boolean hasNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isBackgroundPopupGranted(Context context) {
        return hasBackgroundPopupPermission(context);
    }

    public static boolean isFloatBallGranted(Context context) {
        return hasFloatBallPermission(context);
    }

    public static boolean getNotificationGranted(Context context) {
        return hasNotificationPermission(context);
    }

    public static void openBackgroundPopupSetting(Activity activity, int requestCode) {
        // On brands other than xiaomi this goes straight to the app details page; there, too, a
        // failed editor intent falls back to it.
        if (isXiaomi()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (start(activity, intent, requestCode)) {
                return;
            }
        }
        openAppDetails(activity, requestCode);
    }

    public static void openFloatBallSetting(Activity activity, int requestCode) {
        openOverlaySetting(activity, requestCode);
    }

    public static void openFloatSetting(Activity activity, int requestCode) {
        openOverlaySetting(activity, requestCode);
    }

    public static void openOverlaySetting(Activity activity, int requestCode) {
        // The "package:" URI opens the overlay page on this app's own entry rather than the full
        // list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        if (!start(activity, intent, requestCode)) {
            openAppDetails(activity, requestCode);
        }
    }

    public static void openUsageStatsSetting(Activity activity, int requestCode) {
        if (!start(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode)) {
            openAppDetails(activity, requestCode);
        }
    }

    public static void openNotificationSetting(Activity activity, int requestCode) {
        // The per-app notification page exists only from API 26 (O); older systems go to the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            if (start(activity, intent, requestCode)) {
                return;
            }
        }
        openAppDetails(activity, requestCode);
    }

    /** vivo keeps the float-window switch in its own permission manager. */
    public static void openVivoSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.putExtra("packagename", activity.getPackageName());
        // The fixed REQUEST_CODE is used here, since this method takes no request code.
        if (!start(activity, intent, REQUEST_CODE)) {
            openAppDetails(activity, REQUEST_CODE);
        }
    }

    /** Opens the settings page of the given type from any context (new task when it is no activity). */
    public static void requestPermission(Context context, int type) {
        // Types 1, 3 and 4 have their own pages. Type 2, type 5 and any unknown type all open the
        // overlay page, always with REQUEST_CODE.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (type == 1) {
                openBackgroundPopupSetting(activity, REQUEST_CODE);
            } else if (type == 3) {
                openUsageStatsSetting(activity, REQUEST_CODE);
            } else if (type == 4) {
                openNotificationSetting(activity, REQUEST_CODE);
            } else {
                openOverlaySetting(activity, REQUEST_CODE);
            }
            return;
        }
        // Without an activity no result can come back, so the type is ignored and the app details
        // page is opened. FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is
        // not an activity, and a missing page is ignored.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    private static void openAppDetails(Activity activity, int requestCode) {
        start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    /**
     * A missing target gives ActivityNotFoundException, and a target that is not exported gives
     * SecurityException. Both return false so the caller can fall back, while any other exception
     * still propagates.
     */
    private static boolean start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    private static boolean isXiaomi() {
        // The brand is compared ignoring case, so "Xiaomi" and "XIAOMI" both match.
        return "xiaomi".equalsIgnoreCase(DeviceBrandUtils.getBrand());
    }
}
