/*
 * Reads the float-window app-op for this app's own package and returns the mode as is.
 */
package app.core.main.ui.widget.permission.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

/**
 * Float-window permission state as the app-ops service keeps it: 0 (MODE_ALLOWED) means granted,
 * any other value means not granted. getPermissionState and checkPermission are the same check.
 */
public class DeviceChecker {

    public static int getPermissionState(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Outside a binder call, Binder.getCallingUid() is the app's own uid. checkOpNoThrow
            // reports a mode instead of throwing on a uid and package mismatch.
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            // Any exception, for example a missing app-ops service, is reported as MODE_ERRORED,
            // which callers read as not granted.
            return AppOpsManager.MODE_ERRORED;
        }
    }

    public static int checkPermission(Context context) {
        return getPermissionState(context);
    }
}
