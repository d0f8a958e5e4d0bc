package com.baidu.mobads.sdk.api;

import android.content.Context;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): reward video. load() answers onAdLoaded and
 * onVideoDownloadSuccess for a numeric slot id (onAdFailed otherwise); show() of a loaded ad plays it:
 * onAdShow, then after StubAds.PLAY_MS playCompletion, onRewardVerify(true) and onAdClose. No network.
 */
public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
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
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onRewardVerify(boolean rewardVerify);

        void onAdSkip(float playScale);

        void onAdShow();

        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdClose(float playScale);

        void onAdClick();
    }
}
