/*
 * Video controls and state of a self-rendered feed ad. bindMediaView attaches the ad's video to a
 * MediaAdView together with a listener. After that, the start, stop, pause, resume and mute calls
 * drive playback, and the getters report media size, duration and current position. It also
 * extends IRecycler.
 */
package com.zenreren.sdk.api.feedlist;

import android.view.View;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.hp.IRecycler;

/**
 * The video side of a self-rendered feed ad.
 */
public interface NativeMediaAdData extends IRecycler {
    boolean isVideoAd();

    void startVideo();

    void stopVideo();

    void pauseVideo();

    void resumeVideo();

    int getMediaWidth();

    int getMediaHeight();

    int getVideoDuration();

    int getVideoCurrentPosition();

    void setVideoMute(boolean mute);

    int getAppStatus();

    boolean isVideoAdExposured();

    boolean isBindMediaView();

    void onVideoAdExposured(View adView);

    void bindMediaView(MediaAdView mediaView, NativeAdMediaListener mediaListener);

    void bindMediaView(MediaAdView mediaView, VideoConfig videoConfig, NativeAdMediaListener mediaListener);
}
