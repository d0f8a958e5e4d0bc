/*
 * A synchronized static flag makes the first app id win; later calls with another id do nothing.
 */
package com.zenreren.sdk.aip.core.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * Starts the Baidu SDK once, with the app id of the first request that needs it.
 */
public class BaiduSdkManager {
    private static volatile boolean initialized = false;

    public static synchronized void init(Context context, String appId) {
        if (!initialized) {
            new BDAdConfig.Builder().setAppsid(appId).build(context.getApplicationContext()).init();
            // The flag is set only after init returns, so an init that throws leaves it false and
            // the next call tries again.
            initialized = true;
        }
    }
}
