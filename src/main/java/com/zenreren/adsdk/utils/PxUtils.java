/*
 * Thin forwarders: screen width in pixels comes from AdHelper, and the px-to-dp conversion from
 * AdViewFactory.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;

import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.aip.ad.bid.AdViewFactory;

public class PxUtils {
    public static int getDeviceWidthInPixel(Context context) {
        return AdHelper.getScreenWidth(context);
    }

    public static int pxToDp(Context context, int px) {
        return AdViewFactory.pxToDp(context, px);
    }
}
