/*
 * A singleton that asks SystemUtils.canDrawOverlays with the application context on every call, so
 * the answer is never cached and follows changes made in system settings.
 */
package app.core.main.ui.widget.permission.helper;

import app.startup.AppContext;
import app.util.SystemUtils;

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
        return SystemUtils.canDrawOverlays(AppContext.getApplication());
    }

    public boolean isEnabled() {
        return isGranted();
    }
}
