package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubad.PlainAd;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): splash. load() answers onADLoaded for a numeric slot id
 * (onAdFailed otherwise); show(container) puts the plain ad in, calls onAdPresent and closes it after
 * PlainAd.SPLASH_MS with onAdDismissed. A click on it calls onAdClick. No network.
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
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (PlainAd.fills(adPlaceId)) {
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
        container.addView(PlainAd.view(context, "Baidu splash ad " + adPlaceId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) listener.onAdClick();
            }
        }));
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onAdPresent();
            }
        });
        PlainAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onAdDismissed();
            }
        }, PlainAd.SPLASH_MS);
    }

    public void destroy() {
        destroyed = true;
    }
}
