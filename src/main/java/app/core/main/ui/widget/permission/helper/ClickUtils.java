/*
 * Static helpers for the repair screens: one fast-click guard shared by every caller, and a
 * config-switch lookup.
 */
package app.core.main.ui.widget.permission.helper;

import com.box.wifihomelib.config.control.ControlManager;

/**
 * Click guard and config switches of the repair screens. A click within the given interval after
 * the last accepted one is a fast click and is dropped; only accepted clicks move the time. A switch
 * is on when the server's base configuration lists it (ControlManager); isSwitchOn and
 * isConfigEnabled are the same check under the two screens' names.
 */
public class ClickUtils {
    /**
     * The field is shared by every screen, so a click on one screen also counts against the next.
     * It starts at 0, so the first click is always accepted.
     */
    public static long lastClickTime;

    public static boolean isFastClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        // Example: with interval 500 and the last accepted click at 1000, a click at 1400 gives
        // 400 < 500 and is dropped without moving lastClickTime. A click at 1600 is accepted.
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isSwitchOn(String key) {
        return ControlManager.getInstance().canShow(key);
    }

    public static boolean isConfigEnabled(String key) {
        return isSwitchOn(key);
    }
}
