/*
 * Loads and shows one splash ad for a single code id and relays the ad's events to a client
 * listener. load builds an AdForm request from the stored settings and starts a data-only load
 * with this object as listener. When onAdLoaded delivers a controller it is stored, and show later
 * draws it into a container. Recycling and the recycled state are delegated to the request, so
 * both report false until load has run.
 */
package com.zenreren.sdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.common.BasicAd;

public class SplashAd extends BasicAd implements SplashAdExtListener {

    public static final String TAG = "STTSplashAd";

    public SplashAdListener splashAdListener;

    public String codeId;
    public int timeoutMs;

    public View skipContainer;
    public FrameLayout.LayoutParams skipContainerLayoutParams;


    public static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * Holds the request built by the last load call; it is null until then.
     */
    public AdForm adreq;
    /**
     * Set by onAdLoaded; show checks it against both null and AdInterface.EMPTY.
     */
    public AdInterface adController;
    /**
     * True for load and false for loadAndShow; load passes it to loadSplashAd so that only data is
     * fetched.
     */
    public boolean isOnlyLoadData;

    public SplashAd(String codeId, SplashAdListener splashAdListener) {
        this(codeId, DEFAULT_TIMEOUT_MS, splashAdListener);
    }

    public SplashAd(String codeId, int timeoutMs, SplashAdListener splashAdListener) {
        this(codeId, timeoutMs, splashAdListener, null, null);
    }

    public SplashAd(String codeId, SplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipContainerLayoutParams) {
        this(codeId, DEFAULT_TIMEOUT_MS, splashAdListener, skipContainer, skipContainerLayoutParams);
    }

    public SplashAd(String codeId, int timeoutMs, SplashAdListener splashAdListener, View skipContainer, FrameLayout.LayoutParams skipContainerLayoutParams) {
        this.codeId = codeId;
        this.timeoutMs = timeoutMs;
        this.splashAdListener = splashAdListener;
        this.skipContainer = skipContainer;
        this.skipContainerLayoutParams = skipContainerLayoutParams;
    }

    /**
     * A null adContainer here means the view is supplied later through show.
     */
    private void load(final Activity activity, final ViewGroup adContainer) {
        AdLog.logDebug(TAG, "load-sp1");

        isOnlyLoadData = true;

        adreq = new AdForm.Builder(activity)
                .setCodeId(codeId)
                .setTimeoutMs(timeoutMs)
                .setSkipContainer(skipContainer, skipContainerLayoutParams)
                .setAdContainer(adContainer)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .build();

        adreq.loadSplashAd(this, isOnlyLoadData);

        AdLog.logDebug(TAG, "load-sp2");
    }

    /**
     * Unlike load, this request sets no timeout or download confirm listener and uses the
     * one-argument loadSplashAd.
     */
    private void loadAndShow(final Activity activity, final ViewGroup adContainer) {
        isOnlyLoadData = false;

        adreq = new AdForm.Builder(activity)
                .setCodeId(codeId)
                .setAdContainer(adContainer)
                .setSkipContainer(skipContainer, skipContainerLayoutParams)
                .build();

        adreq.loadSplashAd(this);
    }

    public void load(final Activity activity) {
        load(activity, null);
    }

    @Deprecated
    private boolean show() {
        AdLog.logDebug(TAG, "show-sp1");

        if (adController != null && adController != AdInterface.EMPTY) {
            boolean rlt = adController.show();
            AdLog.logDebug(TAG, "show-sp2 rlt = %s", rlt);

            if (rlt) {
                return true;
            }
        }

        onAdError(new ErrorInfo(100, "展示失败"));

        AdLog.logDebug(TAG, "show-sp3");

        return false;
    }


    /**
     * Returns true only if the stored controller reports success. Otherwise error 100 goes to the
     * listener, including when no ad has loaded yet.
     */
    public boolean show(final ViewGroup adContainer) {
        AdLog.logDebug(TAG, "show-sp2");

        if (adController != null && adController != AdInterface.EMPTY) {
            if (adController.show(adContainer)) {
                return true;
            }
        }

        onAdError(new ErrorInfo(100, "展示失败"));

        return false;
    }

    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            AdLog.logDebug(TAG, "recycle");
            return adreq.recycle();
        }

        return false;
    }

    /**
     * The controller is kept even when the listener is a plain SplashAdListener; such a listener
     * gets no load notice but must still call show.
     */
    @Override
    public void onAdLoaded(final AdInterface adController) {
        this.adController = adController;
        if (null != splashAdListener && splashAdListener instanceof SplashAdExtListener) {
            SplashAdExtListener adExtListener = (SplashAdExtListener) splashAdListener;

            AdLog.logDebug(TAG, "onAdLoaded");

            adExtListener.onAdLoaded(adController);
        }
    }

    /**
     * Tick and skip, like the load notice, exist only on the extended listener, so a plain
     * listener never receives them.
     */
    @Override
    public void onAdTick(long millisUntilFinished) {
        if (null != splashAdListener && splashAdListener instanceof SplashAdExtListener) {
            SplashAdExtListener adExtListener = (SplashAdExtListener) splashAdListener;

            AdLog.logDebug(TAG, "onAdTick");

            adExtListener.onAdTick(millisUntilFinished);
        }
    }

    @Override
    public void onAdSkip() {
        if (null != splashAdListener && splashAdListener instanceof SplashAdExtListener) {
            SplashAdExtListener adExtListener = (SplashAdExtListener) splashAdListener;

            AdLog.logDebug(TAG, "onAdSkip");

            adExtListener.onAdSkip();
        }
    }

    /**
     * Errors and the remaining events go to any non-null listener; a null errorInfo is logged as
     * "empty" and still forwarded.
     */
    @Override
    public void onAdError(ErrorInfo errorInfo) {
        if (null != splashAdListener) {
            AdLog.logDebug(TAG, "onAdError = " + (errorInfo != null ? errorInfo.toString() : "empty"));
            splashAdListener.onAdError(errorInfo);
        }
    }

    @Override
    public void onAdExposure() {
        if (null != splashAdListener) {
            AdLog.logDebug(TAG, "onAdExposure");
            splashAdListener.onAdExposure();
        }
    }

    @Override
    public void onAdShow() {
        if (null != splashAdListener) {
            AdLog.logDebug(TAG, "onAdShow");
            splashAdListener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (null != splashAdListener) {
            AdLog.logDebug(TAG, "onAdClicked");
            splashAdListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (null != splashAdListener) {
            AdLog.logDebug(TAG, "onAdDismissed");
            splashAdListener.onAdDismissed();
        }
    }
}
