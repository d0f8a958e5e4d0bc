/*
 * Here setAppSid and the second constructor's RequestParameters are ignored, though the real SDK
 * uses both in its request; the fill comes only from StubAds.fills on the slot id.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): splash. load() answers onADLoaded for a numeric slot id
 * (onAdFailed otherwise); show(container) puts the plain ad in, calls onAdPresent and closes it after
 * StubAds.SPLASH_MS with onAdDismissed. A click on it calls onAdClick. No network.
 */
public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean destroyed;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashLpCloseListener listener) {
        this(context, adPlaceId, listener);
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (StubAds.fills(adPlaceId)) {
                    loaded = true;
                    listener.onADLoaded();
                } else {
                    listener.onAdFailed("no ad for slot " + adPlaceId);
                }
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed || container == null) return;
        loaded = false;
        container.addView(StubAds.view(context, "Baidu splash ad " + adPlaceId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) listener.onAdClick();
            }
        }));
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onAdPresent();
            }
        });
        StubAds.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onAdDismissed();
            }
        }, StubAds.SPLASH_MS);
    }

    public void destroy() {
        destroyed = true;
    }
}
