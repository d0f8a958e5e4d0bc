package com.kwad.sdk.api;

import android.content.Context;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the SDK entry. getLoadManager() is null until init()
 * has run, as with the real SDK. No network.
 */
public class KsAdSDK {
    private static KsLoadManager loadManager;

    /**
     * Always returns true here; the real init can fail.
     */
    public static boolean init(Context context, SdkConfig config) {
        if (loadManager == null) loadManager = new KsLoadManager(context.getApplicationContext());
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
