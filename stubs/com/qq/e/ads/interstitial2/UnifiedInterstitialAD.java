package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StubGdt;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): an interstitial (loadAD) or full-screen video
 * interstitial (loadFullScreenAD). Load: onADReceive, onRenderSuccess (and onVideoCached for the video). Show:
 * a page over the activity, onADOpened, onADExposure; a tap onADClicked; its close button onADClosed. */
public class UnifiedInterstitialAD implements ApkDownloadComplianceInterface {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private DownloadConfirmListener confirmListener;
    private boolean fullScreen;
    private boolean loaded;
    private boolean shown;
    private Dialog page;

    /**
     * The app id is dropped here.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Video options and the play policy are ignored here, and the same goes for
     * setVideoPlayPolicy.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean video) {
        fullScreen = video;
        StubGdt.answer(StubAds.TIMEOUT_MS, () -> {
            if (listener == null) return;
            loaded = true;
            listener.onADReceive();
            if (listener != null) listener.onRenderSuccess();
            // No video is fetched here; onVideoCached follows onRenderSuccess at once, and
            // onRenderFail never fires.
            if (video && listener != null) listener.onVideoCached();
        }, e -> {
            if (listener != null) listener.onNoAD(e);
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void show() {
        show(activity);
    }

    public void show(Activity act) {
        open(act);
    }

    public void showFullScreenAD(Activity act) {
        open(act);
    }

    private void open(final Activity act) {
        if (!isValid() || act == null || listener == null) return;
        shown = true;
        final String title = StubAds.title(StubGdt.NET, posId, 0);
        View ad = StubAds.plainAdView(act, title, StubAds.desc(StubGdt.NET), StubGdt.COLOR);
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onADClicked();
            StubGdt.click(act, title, confirmListener);
        });
        TextView close = StubAds.button(act, "关闭");
        close.setOnClickListener(v -> {
            page.dismiss();
            page = null;
            if (listener != null) listener.onADClosed();
        });
        View content = StubAds.withClose(ad, close);
        StubAds.onceShown(content, () -> {
            if (listener != null) listener.onADExposure();
        });
        page = StubAds.showPage(act, content, fullScreen);
        listener.onADOpened();
    }

    public void destroy() {
        listener = null;
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }
}
