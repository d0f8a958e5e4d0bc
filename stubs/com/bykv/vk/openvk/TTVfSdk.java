package com.bykv.vk.openvk;

import android.content.Context;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): the SDK entry. */
public class TTVfSdk {
    private static final TTVfManager MANAGER = new TTVfManager();

    /**
     * Does nothing in this stub, unlike the real SDK init.
     */
    public static void init(Context context, TTVfConfig cfg) {
    }

    public static TTVfManager getVfManager() {
        return MANAGER;
    }
}
