/*
 * Works out the current process's name once, caches it in processName and compares it with the
 * package name, because the main process is named after its package.
 */
package shared.core.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Tells the main process from the app's other processes (push service etc.).
 */
public class ProcessUtils {
    /** Name of the current process, filled by the first isMainProcess call. */
    public static String processName;

    public static boolean isMainProcess(Context context) {
        // The cache keeps only a non-null name. When the lookup fails, it stays null, the next
        // call tries again, and this call answers false.
        if (processName == null) {
            processName = currentProcessName(context);
        }
        return context.getPackageName().equals(processName);
    }

    private static String currentProcessName(Context context) {
        // From Android P on, Application.getProcessName gives the name directly. The
        // running-process list is used on older versions or when that answer is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when no running process has this pid or the list is unavailable.
        return null;
    }
}
