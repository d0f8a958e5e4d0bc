/*
 * Null-safe wrappers that forward to StatusBarUtils.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Status bar helpers used by screens shown inside another page: fit a header below the bar and
 * switch to dark icons while shown, back to light icons when left. Works through StatusBarUtils.
 */
public class StatusBarHelper {

    /**
     * All four fit methods add the bar height each time they run, so a header must be fitted only
     * once or its padding grows again.
     */
    public static void fitHeader(Activity activity, View header) {
        StatusBarUtils.fitStatusBar(activity, header);
    }

    public static void fitStatusBar(Activity activity, View header) {
        StatusBarUtils.fitStatusBar(activity, header);
    }

    public static void setHeaderPadding(Context context, View header) {
        StatusBarUtils.fitStatusBar(context, header);
    }

    public static void setupHeader(Context context, View header) {
        StatusBarUtils.fitStatusBar(context, header);
    }

    /**
     * Light mode here means dark icons for a light page, and restoreStatusBar and resetStatusBar
     * go back to light icons. A null activity is ignored.
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity != null) {
            StatusBarUtils.setLightMode(activity);
        }
    }

    public static void restoreStatusBar(Activity activity) {
        if (activity != null) {
            StatusBarUtils.setDarkMode(activity);
        }
    }

    public static void resetStatusBar(Activity activity) {
        restoreStatusBar(activity);
    }
}
