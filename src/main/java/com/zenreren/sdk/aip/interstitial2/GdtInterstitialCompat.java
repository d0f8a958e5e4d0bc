/*
 * Chooses once, at class load, how UnifiedInterstitialAD is loaded and shown, based on the numeric
 * SDK version, and exposes static methods that log the chosen implementation and delegate to it.
 * InterstitialImplBase holds the shared loading and showing code, while GdtV100Impl adds
 * full-screen load and show, which the base rejects by throwing.
 */
package com.zenreren.sdk.aip.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.zenreren.sdk.aip.adapter.factory.SdkVersion;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.aip.debug.AdLog;

public class GdtInterstitialCompat {

    public static final String TAG = "GDTInterstitialCompat";

    static {
        // Example: a reported version of 4.2 is at least 4.17 and gets GdtV100Impl; 4.1 gets
        // GdtV90Impl.
        if (SdkVersion.getSdkVersion() >= 4.17) {
            impl = new GdtV100Impl();
        } else {
            impl = new GdtV90Impl();
        }
    }

    public static class InterstitialImplBase {
        /**
         * Calls the ad's no-argument show, so the activity argument is not passed to the ad here.
         */
        public void show(UnifiedInterstitialAD ad, Activity activity) {
            ad.show();
        }

        /**
         * Both full-screen methods throw in the base, so only GdtV100Impl supports them and
         * callers must handle the Exception.
         */
        public void showFullScreen(UnifiedInterstitialAD ad, Activity activity) throws Exception {
            throw new Exception("showFullScreenAD not support");
        }

        public void loadFullScreen(UnifiedInterstitialAD ad, VideoConfig videoConfig) throws Exception {
            throw new Exception("showFullScreenAD not support");
        }

        /**
         * Video option and play policy are set on the ad before loadAD so they apply to the load
         * that follows.
         */
        public void loadWithConfig(UnifiedInterstitialAD ad, VideoConfig config) {
            ad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(config.isAutoPlayMuted())
                    .setAutoPlayPolicy(config.getAutoPlayPolicy())
                    .build());
            ad.setVideoPlayPolicy(config.getVideoPlayPolicy());
            ad.loadAD();
        }

        public void loadAd(UnifiedInterstitialAD ad) {
            ad.loadAD();
        }
    }


    /**
     * Adds nothing but its name, so it behaves exactly like the base.
     */
    public static class GdtV90Impl extends InterstitialImplBase {
        @Override
        public String toString() {
            return "GDTV90";
        }
    }

    public static class GdtV100Impl extends InterstitialImplBase {

        @Override
        public void loadFullScreen(UnifiedInterstitialAD ad, VideoConfig config) {
            ad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(config.isAutoPlayMuted())
                    .setAutoPlayPolicy(config.getAutoPlayPolicy())
                    .build());
            ad.setVideoPlayPolicy(config.getVideoPlayPolicy());
            ad.loadFullScreenAD();
        }

        @Override
        public void showFullScreen(UnifiedInterstitialAD ad, Activity activity) {
            ad.showFullScreenAD(activity);
        }

        @Override
        public String toString() {
            return "GDTV100";
        }
    }

    /**
     * Declared without an initializer, so the value assigned in the static block above is kept;
     * adding an initializer here would overwrite it, because static initializers run in textual
     * order.
     */
    public static InterstitialImplBase impl;

    public static void show(UnifiedInterstitialAD ad, Activity activity) {
        // impl is set to one of the two implementations during class initialization, so it is not
        // null when these static methods run.
        AdLog.logDebug(TAG, "show#1 enter , IMPL = " + impl.toString());
        impl.show(ad, activity);
    }

    public static void showFullScreen(UnifiedInterstitialAD ad, Activity activity) throws Exception {
        AdLog.logDebug(TAG, "showFullScreenAD#1 enter , IMPL = " + impl.toString());
        impl.showFullScreen(ad, activity);
    }

    public static void loadFullScreen(UnifiedInterstitialAD ad, VideoConfig videoConfig) throws Exception {
        AdLog.logDebug(TAG, "loadFullScreenAD#1 enter , IMPL = " + impl.toString());
        impl.loadFullScreen(ad, videoConfig);
    }

    public static void loadWithConfig(UnifiedInterstitialAD ad, VideoConfig config) {
        AdLog.logDebug(TAG, "loadAD#2 enter , IMPL = " + impl.toString());
        impl.loadWithConfig(ad, config);
    }

    public static void loadAd(UnifiedInterstitialAD ad) {
        AdLog.logDebug(TAG, "loadAD#1 enter , IMPL = " + impl.toString());
        impl.loadAd(ad);
    }

}
