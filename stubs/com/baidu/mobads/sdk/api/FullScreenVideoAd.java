package com.baidu.mobads.sdk.api;

import android.content.Context;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): full-screen video. load() answers onAdLoaded and
 * onVideoDownloadSuccess for a numeric slot id (onAdFailed otherwise); show() of a loaded ad plays it:
 * onAdShow, then after StubAds.PLAY_MS playCompletion and onAdClose. No network.
 */
public class FullScreenVideoAd {
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!StubAds.fills(adPlaceId)) {
                    listener.onAdFailed("no ad for slot " + adPlaceId);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        StubAds.play(listener::onAdShow, () -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface FullScreenVideoAdListener {
        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdSkip(float playScale);

        void onAdShow();

        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdClose(float playScale);

        void onAdClick();
    }
}
