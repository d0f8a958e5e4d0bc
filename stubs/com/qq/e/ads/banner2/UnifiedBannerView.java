package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.StubGdt;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): a banner view; loadAD fills it with a plain ad,
 * then onADReceive; attached to a window it reports onADExposure; a tap onADClicked, its close button onADClosed. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * No tap here leaves the app or opens an overlay, so onADLeftApplication and the overlay
     * callbacks never fire.
     */
    public void loadAD() {
        StubGdt.answer(StubAds.TIMEOUT_MS, () -> {
            if (listener == null) return;
            String title = StubAds.title(StubGdt.NET, posId, 0);
            android.view.View ad = StubAds.plainAdView(getContext(), title, StubAds.desc(StubGdt.NET), StubGdt.COLOR);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            TextView close = StubAds.button(getContext(), "关闭");
            close.setOnClickListener(v -> {
                if (listener != null) listener.onADClosed();
            });
            removeAllViews();
            addView(StubAds.withClose(ad, close));
            StubAds.onceShown(this, () -> {
                if (listener != null) listener.onADExposure();
            });
            listener.onADReceive();
        }, e -> {
            if (listener != null) listener.onNoAD(e);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
