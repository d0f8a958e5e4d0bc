package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): SDK start with the app id. */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
