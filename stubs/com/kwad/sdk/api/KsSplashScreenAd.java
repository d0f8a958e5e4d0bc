package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a splash ad. getView gives the plain ad view, reports
 * onAdShowStart and, after StubAds.SPLASH_MS, onAdShowEnd; a click on it reports onAdClicked.
 */
public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    /**
     * No skip control is offered here, so onSkippedAd and onAdShowError never fire.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
            }
        });
        StubAds.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        }, StubAds.SPLASH_MS);
        return StubAds.view(context, "Kuaishou splash ad " + posId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
