package com.baidu.mobads.sdk.api;

import android.content.Context;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): interstitial. loadAd() answers onAdReady for a numeric
 * slot id (onAdFailed otherwise); showAd() of a ready ad calls onAdPresent and, after StubAds.PLAY_MS,
 * onAdDismissed. A shown ad is no longer ready. No network.
 */
public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (StubAds.fills(adPlaceId)) {
                    ready = true;
                    listener.onAdReady();
                } else {
                    listener.onAdFailed("no ad for slot " + adPlaceId);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        StubAds.play(() -> {
            if (listener != null) listener.onAdPresent();
        }, () -> {
            if (listener != null) listener.onAdDismissed();
        });
    }
}
