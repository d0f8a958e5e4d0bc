package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StubGdt;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): one self-rendered native ad: a title, a
 * description and solid placeholder images (file:// URLs). Bound to a container it reports onADExposed once
 * the container is on screen and onADClicked for taps on the click views; it has no video. */
public class NativeUnifiedADData implements ApkDownloadComplianceInterface {
    private static final int W = 1280;
    private static final int H = 720;
    /** Tag of the "广告" label, so binding the same container again adds no second one. */
    private static final String LOGO_TAG = "stub_gdt_ad_logo";

    private final Context context;
    private final String title;
    private final boolean appAd;
    private NativeADEventListener eventListener;
    private DownloadConfirmListener confirmListener;
    private boolean exposed;

    NativeUnifiedADData(Context context, String posId, int index) {
        this.context = context;
        this.title = StubAds.title(StubGdt.NET, posId, index);
        this.appAd = StubGdt.appAd();
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return StubAds.desc(StubGdt.NET);
    }

    public String getIconUrl() {
        return StubAds.imageUrl(context, StubGdt.COLOR, 96, 96);
    }

    public String getImgUrl() {
        return StubAds.imageUrl(context, StubGdt.COLOR, W, H);
    }

    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        list.add(getImgUrl());
        return list;
    }

    /** 1: two images, two texts (no video). */
    public int getAdPatternType() {
        // Always 1 here, so callers never take a video path; the SDK returns each ad's own pattern
        // type.
        return 1;
    }

    public boolean isAppAd() {
        return appAd;
    }

    /** 0: not installed. */
    public int getAppStatus() {
        // Always 0 here, while the SDK reports the app's real install and download state.
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getPictureWidth() {
        return W;
    }

    public int getPictureHeight() {
        return H;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    /**
     * The video controls here and bindMediaView below do nothing, while the SDK drives the ad's
     * video player.
     */
    public void startVideo() {
    }

    public void stopVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void onVideoADExposured(View view) {
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(final Context ctx, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (container.findViewWithTag(LOGO_TAG) == null) {
            TextView logo = StubAds.text(ctx, "广告", 10, 0xFFFFFFFF);
            logo.setBackgroundColor(0x99000000);
            logo.setTag(LOGO_TAG);
            container.addView(logo, logoParams != null ? logoParams : new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (eventListener != null) eventListener.onADClicked();
                    StubGdt.click(ctx, title, confirmListener);
                });
            }
        }
        StubAds.onceShown(container, () -> {
            if (!exposed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void preloadVideo(VideoPreloadListener listener) {
        // Always reports success here and never calls onVideoCacheFailed, unlike the SDK, which
        // downloads the video first.
        StubAds.post(listener::onVideoCached);
    }
}
