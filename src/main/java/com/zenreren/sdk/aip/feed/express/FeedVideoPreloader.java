/*
 * Reports a unified native ad's load to an AdLoadListener, using a strategy chosen once at class
 * load from the SDK version. Above 4.1, the cache strategy asks the SDK to preload the video and
 * reports success or failure from its callback. Otherwise, the listener strategy reports
 * completion at once, without preloading. preload always returns true, whatever the strategy does.
 */
package com.zenreren.sdk.aip.feed.express;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.zenreren.sdk.aip.adapter.factory.SdkVersion;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.AdLoadListener;

public class FeedVideoPreloader {


    public static final String TAG = "LLGTFEDLCPT";
    public static PreloadStrategy strategy;

    static {
        // Example: a version of 4.2 picks CachePreloadStrategy, while exactly 4.1 or lower picks
        // ListenerPreloadStrategy.
        if (SdkVersion.getSdkVersion() > 4.1) {
            strategy = new CachePreloadStrategy();
        } else {
            strategy = new ListenerPreloadStrategy();
        }
    }

    public static boolean preload(NativeUnifiedADData nativeADDataRef, AdLoadListener adLoadListener) {
        // The strategy's toString value appears in debug logs to show which strategy is active.
        AdLog.logDebug(TAG, "plvdo1 etr = " + strategy.toString());
        strategy.preload(nativeADDataRef, adLoadListener);
        return true;
    }

    public static class PreloadStrategy {

        public boolean preload(NativeUnifiedADData nativeADDataRef, AdLoadListener adLoadListener) {
            AdLog.logDebug(TAG, "plvdo2 etr = " + strategy.toString());
            // The base behavior completes immediately; ListenerPreloadStrategy inherits it
            // unchanged.
            adLoadListener.onLoadCompleted();
            return true;
        }
    }

    public static class ListenerPreloadStrategy extends PreloadStrategy {

        @Override
        public String toString() {
            return "V50";
        }
    }

    public static class CachePreloadStrategy extends PreloadStrategy {

        @Override
        public boolean preload(NativeUnifiedADData nativeADDataRef, final AdLoadListener listener) {
            nativeADDataRef.preloadVideo(new VideoPreloadListener() {
                @Override
                public void onVideoCacheFailed(int error, String message) {
                    // The SDK's error code and message are passed through unchanged to
                    // onLoadError.
                    listener.onLoadError(new ErrorInfo(error, message));
                }

                @Override
                public void onVideoCached() {
                    listener.onLoadCompleted();
                }
            });
            return true;
        }

        @Override
        public String toString() {
            return "V100";
        }
    }
}
