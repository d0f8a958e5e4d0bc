/*
 * Wraps a single interstitial ad code. load builds an AdForm request from the stored code, video
 * config, size and download-confirm listener, and registers this object as that request's
 * callback. Every callback is logged and forwarded to the caller's listener when one is set.
 * onAdLoaded also keeps the returned controller, which show later uses. Recycle state is delegated
 * to the most recent request, and the overloads that take an adType reject any type other than the
 * one get returns.
 */
package com.zenreren.sdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;
import com.zenreren.sdk.api.feedlist.AdSize;

public class InterstitialAd extends BasicAd implements InterstitialAdListener {
    public static final String TAG = "InterstitialAd";
    /**
     * Request built by the latest load call and null until then, so isRecycled and recycle return
     * false before any load.
     */
    public AdForm adreq;
    public InterstitialAdListener interstitialAdListener;
    public VideoConfig videoConfig;
    public String codeId;
    /**
     * Controller handed back in onAdLoaded; show does nothing while it is null.
     */
    public AdInterface sttAdController;
    public AdSize sttAdSize;

    /**
     * Defaults to no video config, which turns video support off in load, and to AdSize.AUTO.
     */
    public InterstitialAd(String codeId, InterstitialAdListener interstitialAdListener) {
        this(codeId, interstitialAdListener, null, AdSize.AUTO);
    }

    public InterstitialAd(String codeId, InterstitialAdListener interstitialAdListener,
                          VideoConfig sttVideoConfig) {
        this(codeId, interstitialAdListener, sttVideoConfig, AdSize.AUTO);

    }

    /***
     * provide ad display size
     * @param codeId
     * @param interstitialAdListener
     * @param sttVideoConfig
     * @param adSize
     */
    public InterstitialAd(String codeId, InterstitialAdListener interstitialAdListener,
                          VideoConfig sttVideoConfig, AdSize adSize) {

        this.interstitialAdListener = interstitialAdListener;
        this.codeId = codeId;
        this.videoConfig = sttVideoConfig;
        this.sttAdSize = adSize;
    }


    /**
     * True means the type is unsupported: get returns 8, so adType 8 gives false and the request
     * goes ahead, while adType 3 gives true.
     */
    public boolean check(int adType) {
        return adType != get();
    }

    public int get() {
        return 8;
    }


    @Override
    public boolean isRecycled() {
        return null != adreq ? adreq.isRecycled() : false;
    }

    @Override
    public boolean recycle() {
        AdLog.logIfEnabled(TAG, "recycle");
        return null != adreq ? adreq.recycle() : false;
    }

    @Override
    public void onAdClicked() {
        AdLog.logIfEnabled(TAG, "onAdClicked(%s)", null != interstitialAdListener);
        if (null != interstitialAdListener)
            interstitialAdListener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        AdLog.logIfEnabled(TAG, "onAdDismissed(%s)", null != interstitialAdListener);
        if (null != interstitialAdListener)
            interstitialAdListener.onAdDismissed();
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        if (null != interstitialAdListener)
            interstitialAdListener.onAdError(errorInfo);
    }

    @Override
    public void onAdExposure() {
        AdLog.logIfEnabled(TAG, "onAdExposure(%s)", null != interstitialAdListener);
        if (null != interstitialAdListener)
            interstitialAdListener.onAdExposure();
    }

    @Override
    public void onAdLoaded(AdInterface stt_ad) {
        AdLog.logIfEnabled(TAG, "onAdLoaded(%s)", null != interstitialAdListener);
        // Stored before forwarding, so a listener that calls show from inside onAdLoaded finds the
        // controller already set.
        this.sttAdController = stt_ad;
        if (null != interstitialAdListener)
            interstitialAdListener.onAdLoaded(stt_ad);
    }

    @Override
    public void onAdShow() {
        AdLog.logIfEnabled(TAG, "onAdShow(%s)", null != interstitialAdListener);
        if (null != interstitialAdListener)
            interstitialAdListener.onAdShow();

    }

    @Override
    public void onAdVideoCached() {
        AdLog.logIfEnabled(TAG, "onAdVideoCached(%s)", null != interstitialAdListener);
        if (null != interstitialAdListener)
            interstitialAdListener.onAdVideoCached();
    }

    @Override
    public void onAdVideoComplete() {
        AdLog.logIfEnabled(TAG, "onAdVideoComplete(%s)", null != interstitialAdListener);
        if (null != interstitialAdListener)
            interstitialAdListener.onAdVideoComplete();
    }


    /**
     * Builds a new request on each call and replaces adreq; video is enabled only when a
     * VideoConfig was given, and appDownloadConfirmListener is the inherited field.
     */
    public void load(Activity activity) {
        AdLog.logIfEnabled(TAG, "load");
        adreq = new AdForm.Builder(activity)
                .setCodeId(codeId)
                .setSupportVideo(null != videoConfig)
                .setVideoConfig(videoConfig)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .setAdSize(sttAdSize)
                .build();
        // Passing this rather than the caller's listener routes every result through the methods
        // above, so the controller gets captured.
        adreq.loadInterstitialAd(this);

    }


    public void load(Context context, int adType) {
        AdLog.logIfEnabled(TAG, "load2");
        // With any adType other than 8, the listener gets error 111 and no request is built,
        // leaving adreq as it was.
        if (check(adType)) {
            interstitialAdListener.onAdError(new ErrorInfo(111, "不支持!"));
            return;
        }
        adreq = new AdForm.Builder(context)
                .setCodeId(codeId)
                .setSupportVideo(null != videoConfig)
                .setVideoConfig(videoConfig)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .setAdSize(sttAdSize)
                .build();
        adreq.loadInterstitialAd(this);

    }

    /**
     * Before onAdLoaded has run, this is silently a no-op and raises no error callback.
     */
    public void show() {
        AdLog.logIfEnabled(TAG, "show arg(%s,%s)", null != sttAdController, isRecycled());
        if (null != sttAdController)
            sttAdController.show();
    }

    public void show(Activity context, int adType) {
        // A wrong adType is reported here as error 101, against 111 in load.
        if (check(adType)) {
            interstitialAdListener.onAdError(new ErrorInfo(101, "不支持!"));
            return;
        }
        AdLog.logIfEnabled(TAG, "show arg(%s,%s)", null != sttAdController, isRecycled());
        if (null != sttAdController)
            sttAdController.show(context);
    }

}
