/*
 * Forwards each video callback from the ad SDK's media listener one to one to the SDK's own
 * NativeAdMediaListener. Only the error callback converts its argument, turning the AdError into
 * an ErrorInfo. The delegate is called without a null check, so it must be set before the ad
 * starts reporting video events.
 */
package com.zenreren.sdk.aip.feed.express;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.NativeAdMediaListener;

public class GdtMediaListenerAdapter implements NativeADMediaListener {
    public NativeAdMediaListener delegate;

    public GdtMediaListenerAdapter(NativeAdMediaListener nativeAdMediaListener) {
        this.delegate = nativeAdMediaListener;
    }

    @Override
    public void onVideoClicked() {
        delegate.onVideoClicked();
    }

    @Override
    public void onVideoCompleted() {
        delegate.onVideoCompleted();
    }

    @Override
    public void onVideoError(AdError adError) {
        // Only the error code and message are carried over; no other part of the AdError is passed
        // on.
        delegate.onVideoError(new ErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onVideoInit() {
        delegate.onVideoInit();
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        delegate.onVideoLoaded(videoDuration);
    }

    @Override
    public void onVideoLoading() {
        delegate.onVideoLoading();
    }

    @Override
    public void onVideoPause() {
        delegate.onVideoPause();
    }

    @Override
    public void onVideoReady() {
        delegate.onVideoReady();
    }

    @Override
    public void onVideoResume() {
        delegate.onVideoResume();
    }

    @Override
    public void onVideoStart() {
        delegate.onVideoStart();
    }

    @Override
    public void onVideoStop() {
        delegate.onVideoStop();
    }
}
