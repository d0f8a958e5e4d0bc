package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): banner callbacks. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
