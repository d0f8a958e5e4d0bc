/*
 * Callbacks for an interstitial ad's life, from load through show, click, exposure, video caching
 * and completion to dismissal, plus the inherited onAdError; EMPTY supplies a shared do-nothing
 * implementation.
 */
package com.zenreren.sdk.api.interstitial;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdBaseListener;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

public interface InterstitialAdListener extends AdBaseListener {
    void onAdLoaded(AdInterface stt_ad);
    void onAdShow();
    void onAdClicked();
    void onAdDismissed();
    void onAdExposure();

    /***
     * Called when the video material has been cached.
     */
    void onAdVideoCached();

    /***
     * The callback is called when the video playback is complete.
     */
    void onAdVideoComplete();


    /**
     * Shared instance for places that need a listener but want no reaction: show, click, dismiss
     * and exposure only write a debug log, and the load, video and error callbacks do nothing.
     */
    InterstitialAdListener EMPTY = new InterstitialAdListener(){
        public static final String TAG ="InterstitialAdListenerEmpty";

        @Override
        public void onAdLoaded(AdInterface stt_ad) {
        }

        @Override
        public void onAdShow() {
            AdLog.logDebug(TAG,"onAdShow");
        }

        @Override
        public void onAdClicked() {
            AdLog.logDebug(TAG,"onAdClicked");
        }

        @Override
        public void onAdDismissed() {
            AdLog.logDebug(TAG,"onAdDismissed");
        }

        @Override
        public void onAdExposure() {
            AdLog.logDebug(TAG,"onAdExposure");
        }

        @Override
        public void onAdVideoCached() {

        }

        @Override
        public void onAdVideoComplete() {

        }
        @Override
        public void onAdError(ErrorInfo code) {
        }
    };
}
