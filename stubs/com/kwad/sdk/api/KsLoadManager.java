package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): the ad loader. Each load answers on the main thread with
 * plain ads (as many as the scene asks) when the slot id is above 0, and onError otherwise; the content
 * page is made at once. No network.
 */
public class KsLoadManager {
    private static final int NO_AD = 40003;
    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsFeedAd(scene.posId));
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsNativeAd());
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                listener.onRequestResult(scene.adNum);
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsFullScreenVideoAd());
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                listener.onRequestResult(scene.adNum);
                List<KsInterstitialAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsInterstitialAd());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                listener.onRequestResult(scene.adNum);
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsRewardVideoAd());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
            }
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.posId);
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
