/*
 * Thin String-only wrapper over one private preferences file. Every call looks the file up again
 * through XzAdSdkManager, so each call depends on XzAdSdkManager.get().getApplication() returning
 * non-null.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.adsdk.core.XzAdSdkManager;

/**
 * The SDK's own preferences file, on the application XzAdSdkManager knows.
 */
public class XzSharedPreUtils {
    public static final String SP_NAME = "xz_ad_sdk_sp";

    private static SharedPreferences getSp() {
        return XzAdSdkManager.get().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreferenceString(String key, String value) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees the new string.
        getSp().edit().putString(key, value).apply();
    }

    public static String getPreferenceString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }
}
