package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): the container a self-rendered native ad is bound to. */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
