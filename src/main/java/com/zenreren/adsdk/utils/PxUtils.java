package com.zenreren.adsdk.utils;

import android.content.Context;

public class PxUtils {
    public static int getDeviceWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
