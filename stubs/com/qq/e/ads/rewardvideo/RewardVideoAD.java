package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.StubGdt;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): a reward video. Load: onADLoad, onVideoCached.
 * Show: a full-screen page, onADShow, onADExpose; after the video time (StubAds.VIDEO_MS) onReward and
 * onVideoComplete; a tap onADClick; the close button onADClose. */
public class RewardVideoAD implements ApkDownloadComplianceInterface {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private DownloadConfirmListener confirmListener;
    private boolean loaded;
    private boolean shown;
    private boolean completed;
    private Dialog page;

    /**
     * volumeOn is ignored here; the SDK uses it to start the video with sound on or off.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn);
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public void loadAD() {
        StubGdt.answer(StubAds.TIMEOUT_MS, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public boolean hasShown() {
        return shown;
    }

    public VideoAdValidity checkValidity() {
        if (shown) return VideoAdValidity.SHOWED;
        return loaded ? VideoAdValidity.VALID : VideoAdValidity.NONE_CACHE;
    }

    public void showAD(final Activity activity) {
        if (!loaded || shown || activity == null) return;
        shown = true;
        final String title = StubAds.title(StubGdt.NET, posId, 0);
        View ad = StubAds.plainAdView(activity, title, StubAds.desc(StubGdt.NET), StubGdt.COLOR);
        ad.setOnClickListener(v -> {
            listener.onADClick();
            StubGdt.click(activity, title, confirmListener);
        });
        TextView close = StubAds.button(activity, "关闭");
        close.setOnClickListener(v -> {
            page.dismiss();
            listener.onADClose();
        });
        View content = StubAds.withClose(ad, close);
        StubAds.onceShown(content, listener::onADExpose);
        page = StubAds.showPage(activity, content, true);
        listener.onADShow();
        StubAds.postDelayed(() -> {
            if (completed || !page.isShowing()) return;
            completed = true;
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + System.currentTimeMillis());
            listener.onReward(reward);
            listener.onVideoComplete();
        }, StubAds.VIDEO_MS);
    }
}
