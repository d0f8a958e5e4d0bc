package app.core.main.ui.widget.permission.helper;

import android.os.Build;
import android.provider.Settings;

import app.startup.AppContext;

/**
 * Whether the app may show its float ball (draw over other apps). isGranted and isEnabled are the
 * same check under the two names the callers use.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContext.getApplication());
    }

    public boolean isEnabled() {
        return isGranted();
    }
}
