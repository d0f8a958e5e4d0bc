package com.zenreren.sdk.aip.ui;

import android.app.Activity;
import android.content.Context;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Screen size, status bar height and whether an activity can still show views.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }

    /** True for a null, finishing or destroyed activity. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
