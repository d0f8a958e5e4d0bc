package com.bykv.vk.openvk;

import android.content.Context;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): hands out ad loaders. */
public class TTVfManager {
    TTVfManager() {
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }

    /**
     * Empty in this stub; the real SDK asks for runtime permissions here.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
