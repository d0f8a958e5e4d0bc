package com.kwad.sdk.api;

import android.app.Activity;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a reward video. showRewardVideoAd plays it once:
 * onVideoPlayStart, then after StubAds.PLAY_MS onVideoPlayEnd, onRewardVerify and onPageDismiss.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    /**
     * Every show is rewarded: onRewardVerify always follows the end, the activity and config are
     * ignored, and onAdClicked never fires.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) return;
        enabled = false;
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        StubAds.play(l::onVideoPlayStart, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
            l.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
