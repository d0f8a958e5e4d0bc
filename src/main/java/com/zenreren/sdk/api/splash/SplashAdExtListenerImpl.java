/*
 * Forwards splash events to a wrapped listener and remembers which code id and array index it was
 * made for. Basic events pass on whenever the wrapped listener is non-null; tick, skip and load go
 * only to an extended listener. A one-argument load is routed into the three-argument onAdLoaded,
 * which subclasses override to learn which id loaded.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

public class SplashAdExtListenerImpl implements SplashAdExtListener {

    /**
     * May be a plain or an extended listener; if it is null, every callback does nothing.
     */
    public SplashAdListener sttSplashAdExtListener;
    public int index;
    public String codeId;

    public SplashAdExtListenerImpl(int index, String codeId, SplashAdListener sttSplashAdExtListener) {

        this.codeId = codeId;
        this.index = index;
        this.sttSplashAdExtListener = sttSplashAdExtListener;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onAdExposure() {
        if (null != sttSplashAdExtListener) {
            sttSplashAdExtListener.onAdExposure();
        }
    }

    @Override
    public void onAdShow() {
        if (null != sttSplashAdExtListener) {
            sttSplashAdExtListener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (null != sttSplashAdExtListener) {
            sttSplashAdExtListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (null != sttSplashAdExtListener) {
            sttSplashAdExtListener.onAdDismissed();
        }
    }

    @Override
    public void onAdError(ErrorInfo adError) {
        if (null != sttSplashAdExtListener) {
            sttSplashAdExtListener.onAdError(adError);
        }
    }

    @Override
    public void onAdLoaded(AdInterface adController) {
        onAdLoaded(adController, index, codeId);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        if (null != sttSplashAdExtListener && sttSplashAdExtListener instanceof SplashAdExtListener) {
            ((SplashAdExtListener) sttSplashAdExtListener).onAdTick(millisUntilFinished);
        }
    }

    @Override
    public void onAdSkip() {
        if (null != sttSplashAdExtListener && sttSplashAdExtListener instanceof SplashAdExtListener) {
            ((SplashAdExtListener) sttSplashAdExtListener).onAdSkip();
        }
    }

    /**
     * This is the override point; by default it passes the controller to an extended listener and
     * drops index and codeId.
     */
    public void onAdLoaded(AdInterface adController, int index, String codeId) {
        if (null != sttSplashAdExtListener && sttSplashAdExtListener instanceof SplashAdExtListener) {
            ((SplashAdExtListener) sttSplashAdExtListener).onAdLoaded(adController);
        }
    }

    /**
     * Accepts only an extended listener, while the constructor takes any listener.
     */
    public void setSttSplashAdExtListener(SplashAdExtListener sttSplashAdExtListener) {
        this.sttSplashAdExtListener = sttSplashAdExtListener;
    }
}
