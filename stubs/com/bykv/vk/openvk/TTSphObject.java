/*
 * The type passed to onClicked and onShow follows the stub.csj.answer setting through
 * StubCsj.appAd, where the real SDK takes it from the ad it served.
 */
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import stubads.StubAds;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one splash ad. Its view shows the plain ad; on screen
 * it reports onShow and, unless setNotAllowSdkCountdown was called, counts "跳过 N" down from
 * StubAds.SPLASH_MS to onTimeOver, its skip text calling onSkip; a tap is onClicked. */
public class TTSphObject {
    private final Context context;
    private final String title;
    private VfInteractionListener listener;
    private boolean sdkCountdown = true;
    private View view;
    private TextView skip;
    private long left;
    private boolean over;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (over) return;
            if (left <= 0) {
                over = true;
                if (listener != null) listener.onTimeOver();
                return;
            }
            skip.setText("跳过 " + left / 1000);
            left -= 1000;
            StubAds.postDelayed(this, 1000);
        }
    };

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }

    TTSphObject(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(VfInteractionListener l) {
        listener = l;
    }

    public View getSplashView() {
        if (view != null) return view;
        final int type = StubCsj.appAd() ? 4 : 3;
        View ad = StubAds.plainAdView(context, title, StubAds.desc(StubCsj.NET), StubCsj.COLOR);
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onClicked(v, type);
        });
        if (sdkCountdown) {
            skip = StubAds.button(context, "跳过 " + StubAds.SPLASH_MS / 1000);
            skip.setOnClickListener(v -> {
                if (over) return;
                over = true;
                StubAds.cancel(tick);
                if (listener != null) listener.onSkip();
            });
            view = StubAds.withClose(ad, skip);
        } else {
            view = ad;
        }
        StubAds.onceShown(view, () -> {
            if (listener != null) listener.onShow(view, type);
            if (sdkCountdown) {
                left = StubAds.SPLASH_MS;
                StubAds.post(tick);
            }
        });
        return view;
    }
}
