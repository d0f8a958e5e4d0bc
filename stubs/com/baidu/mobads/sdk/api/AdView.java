package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): banner view. The request starts when the view is made;
 * a numeric slot id gets a plain ad (onAdReady, then onAdShow), any other gets onAdFailed. No network.
 */
public class AdView extends RelativeLayout {
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, final String adPlaceId) {
        super(context);
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!StubAds.fills(adPlaceId)) {
                    listener.onAdFailed("no ad for slot " + adPlaceId);
                    return;
                }
                addView(StubAds.view(getContext(), "Baidu banner ad " + adPlaceId, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdClick(new JSONObject());
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdReady(AdView.this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
