package com.kwad.sdk.api;

import android.app.Activity;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a full-screen video. showFullScreenVideoAd plays it
 * once: onVideoPlayStart, then after StubAds.PLAY_MS onVideoPlayEnd and onPageDismiss.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean enabled = true;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    /**
     * The activity and config are ignored, and no skip or click is offered, so onAdClicked and
     * onSkippedVideo never fire.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) return;
        enabled = false;
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) return;
        StubAds.play(l::onVideoPlayStart, () -> {
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
