package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.StubGdt;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): one template ad view. render() draws the plain ad
 * and answers onRenderSuccess; on screen it reports onADExposure, a tap onADClicked, its close button onADClosed. */
public class NativeExpressADView extends FrameLayout implements ApkDownloadComplianceInterface {
    private NativeExpressAD.NativeExpressADListener listener;
    private final String title;
    private DownloadConfirmListener confirmListener;
    private boolean rendered;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, String title) {
        super(context);
        this.listener = listener;
        this.title = title;
    }

    /**
     * Rendering never fails here, so onRenderFail is never called; a second render() draws nothing
     * new but reports onRenderSuccess again.
     */
    public void render() {
        StubAds.post(() -> {
            if (listener == null) return;
            if (!rendered) {
                rendered = true;
                View ad = StubAds.plainAdView(getContext(), title, StubAds.desc(StubGdt.NET), StubGdt.COLOR);
                ad.setOnClickListener(v -> {
                    if (listener != null) listener.onADClicked(this);
                    StubGdt.click(getContext(), title, confirmListener);
                });
                TextView close = StubAds.button(getContext(), "关闭");
                close.setOnClickListener(v -> {
                    if (listener != null) listener.onADClosed(this);
                });
                addView(StubAds.withClose(ad, close));
                StubAds.onceShown(this, () -> {
                    if (listener != null) listener.onADExposure(this);
                });
            }
            listener.onRenderSuccess(this);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    /**
     * The media listener is ignored, so no video events are reported.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public AdData getBoundData() {
        return () -> 1;
    }
}
