package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the ad loader. Each load answers on the main thread with
 * plain ads (as many as the scene asks) when the slot id is above 0, and onError otherwise; the content
 * page is made at once. No network.
 */
public class KsLoadManager {
    /**
     * Every failure here gives this one code, whatever the cause.
     */
    private static final int NO_AD = 40003;
    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    /**
     * Any slot id above 0 succeeds here, and the scene's width is never read; the real SDK answers
     * with what its server sends.
     */
    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, () -> new KsFeedAd(scene.posId))));
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        answer(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, KsNativeAd::new)));
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            // Reports the count that was asked for, not one that came back from a server.
            listener.onRequestResult(scene.adNum);
            listener.onFullScreenVideoAdLoad(ads(scene, KsFullScreenVideoAd::new));
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(scene.adNum);
            listener.onInterstitialAdLoad(ads(scene, KsInterstitialAd::new));
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(scene.adNum);
            listener.onRewardVideoAdLoad(ads(scene, KsRewardVideoAd::new));
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            // Always 1 here.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        });
    }

    /** Answers a load on the main looper: onAd when the slot id is above 0, onError's "no ad" otherwise. */
    private static void answer(final KsScene scene, final Fail onError, final Runnable onAd) {
        StubAds.post(() -> {
            if (scene.posId <= 0) {
                onError.onError(NO_AD, "no ad");
            } else {
                onAd.run();
            }
        });
    }

    /** As many ads as the scene asks. */
    private static <T> List<T> ads(KsScene scene, Supplier<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) ads.add(make.get());
        return ads;
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.posId);
    }

    private interface Fail {
        void onError(int code, String msg);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
