/*
 * Gives a no-op NativeMediaAdData on top of DefaultRecycler, so a subclass overrides only the
 * media calls it supports. As written, it reports a non-video ad that is never exposed or bound.
 * Its playback and mute calls do nothing, and recycling comes from DefaultRecycler.
 */
package com.zenreren.sdk.api.feedlist;

import android.view.View;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.hp.DefaultRecycler;

/**
 * 信息流广告-媒体数据扩展接口的默认空实现
 */
public class NativeMediaAdDataAdapter extends DefaultRecycler implements NativeMediaAdData {

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public int getMediaWidth() {
        // Width and height return -1, while duration, position and app status return 0. A check
        // for missing media size must therefore test for negative values, not only for zero.
        return -1;
    }

    @Override
    public int getMediaHeight() {
        return -1;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public void setVideoMute(boolean mute) {

    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public boolean isBindMediaView() {
        return false;
    }

    @Override
    public void onVideoAdExposured(View adView) {

    }

    /**
     * Both bindMediaView overloads ignore their arguments and keep no state, so isBindMediaView
     * stays false after binding.
     */
    @Override
    public void bindMediaView(MediaAdView mediaView, NativeAdMediaListener mediaListener) {

    }

    @Override
    public void bindMediaView(MediaAdView mediaView, VideoConfig videoConfig, NativeAdMediaListener mediaListener) {

    }

}
