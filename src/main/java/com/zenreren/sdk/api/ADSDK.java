/*
 * Static entry point that starts the SDK through AdForm.init and reports whether the plugin host
 * is ready.
 */
package com.zenreren.sdk.api;

import android.content.Context;

import com.zenreren.sdk.aip.loader.PluginHost;
import com.zenreren.sdk.aip.loader.PluginInfo;

/**
 * SDK入口
 */
public class ADSDK {

    public static final void init(Context context) {
        // The default config sets only the app name, taken from the context's package name.
        init(context, new SdkConfig.Builder().setAppName(context.getPackageName()).build());
    }

    /**
     * Checks the host rather than AdForm.sInit, so this can be false after init while the plugin
     * instance is missing or incomplete.
     */
    public static boolean isInitialized() {
        Context context = PluginHost.getAppContext();
        if (null == context) {
            return false;
        }

        PluginInfo prf = PluginHost.getInstance().getPluginInstance();
        if (null == prf || prf.isIncomplete()) {
            return false;
        }

        return true;
    }

    public static final void init(Context context, SdkConfig srsConfig) {
        AdForm.init(context, srsConfig);
    }
}
