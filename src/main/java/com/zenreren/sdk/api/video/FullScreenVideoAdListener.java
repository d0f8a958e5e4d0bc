/*
 * Declares a full-screen video ad's load, display, click, dismiss and video-progress callbacks on
 * top of AdBaseListener, whose onAdError EMPTY also implements. EMPTY is a shared no-op
 * implementation that can be passed where a listener is required. Its toString returns a fixed
 * label.
 */
package com.zenreren.sdk.api.video;

import com.zenreren.sdk.api.AdBaseListener;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

public interface FullScreenVideoAdListener  extends AdBaseListener {
    void onAdLoaded(AdInterface adInterface);
    void onAdExposure();
    void onAdShow();
    void onAdClicked();
    void onAdDismissed();
    void onAdVideoCached();
    void onAdVideoCompleted();
    FullScreenVideoAdListener EMPTY = new FullScreenVideoAdListener() {
        @Override
        public void onAdLoaded(AdInterface adInterface) {

        }

        public void onAdExposure(){}
        public void onAdShow(){}

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismissed() {

        }

        @Override
        public void onAdVideoCached() {

        }

        @Override
        public void onAdVideoCompleted() {

        }

        @Override
        public void onAdError(ErrorInfo errorInfo) {

        }
        @Override
        public String toString(){
            return "FullScreenVideoAdListener_Emtpy";
        }
    };
}
