/*
 * Thin static wrappers: screen size comes from AdHelper, status bar height from ImmersionBar, and
 * the activity check from SystemUtils, so SDK code reaches these lookups through one place.
 */
package com.zenreren.sdk.aip.ui;

import android.app.Activity;
import android.content.Context;

import com.gyf.immersionbar.ImmersionBar;
import com.zenreren.sdk.ad.core.AdHelper;

import app.util.SystemUtils;

/**
 * Screen size, status bar height and whether an activity can still show views.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return AdHelper.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AdHelper.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }

    /** True for a null, finishing or destroyed activity. */
    public static boolean isActivityInvalid(Activity activity) {
        // Inverted sense: true means the activity must not be used.
        return SystemUtils.isActivityDestroyed(activity);
    }
}
