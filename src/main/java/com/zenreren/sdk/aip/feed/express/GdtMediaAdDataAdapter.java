/*
 * Adapts one unified native ad from the ad SDK to the NativeMediaAdDataAdapter contract. Size,
 * duration, position and playback calls go straight to the wrapped ad. Binding builds video
 * options from a VideoConfig and attaches the ad to a MediaView inside the caller's MediaAdView.
 * The MediaView is found through an id generated once per adapter, so binding again into the same
 * MediaAdView reuses that view instead of adding another. Two flags hold local state: whether a
 * bind was attempted and whether the video exposure was reported.
 */
package com.zenreren.sdk.aip.feed.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.MediaAdView;
import com.zenreren.sdk.api.feedlist.NativeAdMediaListener;
import com.zenreren.sdk.api.feedlist.NativeMediaAdDataAdapter;

public class GdtMediaAdDataAdapter extends NativeMediaAdDataAdapter {

    public static final String MEDIA_TAG = "LLGDTNMDIADTAIM";


    /**
     * Generated once per instance; createMediaLayout stamps this id on the MediaView and bindVideo
     * searches for it, so both rely on the same value.
     */
    public int mediaViewId = AdHelper.generateId();
    public boolean exposed = false;

    public NativeUnifiedADData nativeAd;
    public FeedListRequest request;
    /**
     * Set at the start of bindVideo, before the null check, so it reads true even when the
     * MediaAdView passed in was null and nothing was attached.
     */
    public boolean bound = false;

    public GdtMediaAdDataAdapter(NativeUnifiedADData nativeUnifiedADData, FeedListRequest request) {
        super();
        this.nativeAd = nativeUnifiedADData;
        this.request = request;
    }

    /**
     * User control is always switched off; every other video option comes from the given config.
     */
    private void bindVideo(MediaAdView mediaAdView, NativeAdMediaListener nativeAdMediaListener, VideoConfig videoConfig) {
        bound = true;
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(videoConfig.isAutoPlayMuted());
        builder.setAutoPlayPolicy(videoConfig.getAutoPlayPolicy());
        builder.setEnableUserControl(false);
        builder.setNeedCoverImage(videoConfig.isNeedCoverImage());
        builder.setNeedProgressBar(videoConfig.isNeedProgressBar());
        VideoOption videoOption = builder.build();
        // With a null MediaAdView the options are built, but no media view is bound and no
        // listener is attached.
        if (mediaAdView != null) {
            // 尝试重用
            MediaView mediaView = mediaAdView.findViewById(mediaViewId);
            // On the first bind into this MediaAdView, the wrapper layout is built and added, then
            // searched by id to reach the MediaView nested inside it.
            if (mediaView == null) {
                // 需要自己处理
                View frameLayout = createMediaLayout(mediaAdView.getContext());
                mediaAdView.addView(frameLayout);
                mediaView = frameLayout.findViewById(mediaViewId);
                nativeAd.bindMediaView(mediaView, videoOption, new GdtMediaListenerAdapter(nativeAdMediaListener));
            } else {
                nativeAd.bindMediaView(mediaView, videoOption, new GdtMediaListenerAdapter(nativeAdMediaListener));
            }
        }
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoConfig videoConfig, NativeAdMediaListener nativeAdMediaListener) {

        bindVideo(mediaAdView, nativeAdMediaListener, videoConfig);
    }


    @Override
    public int getAppStatus() {
        return nativeAd.getAppStatus();
    }

    @Override
    public int getMediaHeight() {
        return nativeAd.getPictureHeight();
    }

    @Override
    public int getMediaWidth() {
        return nativeAd.getPictureWidth();
    }

    @Override
    public int getVideoCurrentPosition() {
        return nativeAd.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return nativeAd.getVideoDuration();
    }

    @Override
    public boolean isBindMediaView() {
        return bound;
    }

    @Override
    public boolean isVideoAd() {
        return nativeAd.getAdPatternType() == 2;
    }

    @Override
    public boolean isVideoAdExposured() {
        return exposed;
    }

    @Override
    public void onVideoAdExposured(View view) {
        nativeAd.onVideoADExposured(view);
        // The flag is set only after the wrapped call returns, so it stays false if that call
        // throws.
        exposed = true;
    }

    @Override
    public void pauseVideo() {
        nativeAd.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        nativeAd.resumeVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        nativeAd.setVideoMute(mute);
    }

    @Override
    public void startVideo() {
        nativeAd.startVideo();
    }

    @Override
    public void stopVideo() {
        nativeAd.stopVideo();
    }

    /**
     * This overload takes its video settings from the request the ad was loaded with instead of
     * from the caller.
     */
    @Override
    public void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener nativeAdMediaListener) {
        VideoConfig videoConfig = request.getVideoConfig();
        bindVideo(mediaAdView, nativeAdMediaListener, videoConfig );
    }

    /**
     * Builds a vertical LinearLayout that fills its parent and holds one MediaView, also filling
     * it, that carries mediaViewId.
     */
    public View createMediaLayout(Context context) {
        LinearLayout frameLayout = new LinearLayout(context);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout mediaView = new MediaView(context);
        mediaView.setId(mediaViewId);
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(mediaView);
        return frameLayout;
    }
}
