package com.kwad.sdk.api;

import android.app.Activity;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an interstitial. showInterstitialAd shows it once:
 * onAdShow and onVideoPlayStart, then after StubAds.PLAY_MS onVideoPlayEnd, onAdClosed and onPageDismiss.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;
    private boolean shown;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity and config are ignored, and no skip or click is offered, so onAdClicked and
     * onSkippedAd never fire.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) return;
        shown = true;
        final AdInteractionListener l = listener;
        if (l == null) return;
        StubAds.play(() -> {
            l.onAdShow();
            l.onVideoPlayStart();
        }, () -> {
            l.onVideoPlayEnd();
            l.onAdClosed();
            l.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
