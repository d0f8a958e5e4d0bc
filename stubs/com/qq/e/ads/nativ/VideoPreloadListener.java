package com.qq.e.ads.nativ;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): the answer to preloading a native ad's video. */
public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorNo, String errorMsg);
}
