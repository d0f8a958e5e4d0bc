package app.core.main.ui.widget.permission.helper;

/**
 * Click guard of the repair screens: a click within the given interval after the last accepted one
 * is a fast click and is dropped. Only accepted clicks move the time.
 */
public class ClickUtils {
    public static long lastClickTime;

    public static boolean isFastClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
