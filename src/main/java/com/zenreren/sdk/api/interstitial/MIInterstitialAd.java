/*
 * Tries a list of ad codes one after another through a single iterator that every load call
 * advances. Each attempt wraps the next code in its own InterstitialAd, whose listener forwards
 * all events to the caller except onAdError. That callback records the error and calls the same
 * load overload again. onAdLoaded keeps the controller that show later uses. Nothing here resets
 * the iterator, so once the codes are used up, each further load ends at once with an error.
 */
package com.zenreren.sdk.api.interstitial;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;
import com.zenreren.sdk.api.feedlist.AdSize;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/***
 * It provides multiple codeId rotation playback,
 * When provide multiple ad codeIds, when one of all codeIds is unsuccessful loading,
 * the next codeId will be used for filling again.
 * When all codeIds are unable to load, the last error is called back.
 */
public class MIInterstitialAd extends BasicAd {
    public static final String TAG = "STTMIInterstitialAd";
    /**
     * Fixed-size list backed by the constructor's array; it serves only to create the iterator.
     */
    public List codeIdList;
    /**
     * Shared between load and its own retries from onAdError; each call consumes one code.
     */
    public Iterator<String> codeIdIterator;
    public InterstitialAdListener interstitialAdListener;
    public VideoConfig sttVideoConfig;
    /**
     * Set by the inner listener's onAdLoaded; show checks it against AdInterface.EMPTY as well as
     * null.
     */
    public AdInterface adController;
    /**
     * Most recent load failure, reported once all codes have been tried.
     */
    public ErrorInfo lastAdError;
    public AdSize sttAdSize;

    /***
     * provide ad display size
     * @param codeIds
     * @param adListener
     * @param videoConfig
     * @param adSize
     */
    public MIInterstitialAd(String[] codeIds, InterstitialAdListener adListener,
                            final VideoConfig videoConfig, AdSize adSize) {
        this.codeIdList = Arrays.asList(codeIds);
        codeIdIterator = this.codeIdList.iterator();
        this.interstitialAdListener = adListener;
        this.sttVideoConfig = videoConfig;
        this.sttAdSize = adSize;
    }

    @Override
    public boolean recycle() {
        return super.recycle();

    }


    public void load(final Activity activity) {
        AdLog.logIfEnabled(TAG, "load");
        // Worked run with codes {"a","b"}: "a" fails with E1, so onAdError stores it and calls
        // load; "b" fails with E2 and load runs again; hasNext is now false, so the caller gets
        // only E2.
        if (codeIdIterator.hasNext()) {
            String nextCodeId = codeIdIterator.next();
            AdLog.logIfEnabled(TAG, "load start , codeId = " + nextCodeId);
            // The callbacks in this anonymous listener require interstitialAdListener to be
            // non-null, because they forward without checking.
            InterstitialAd sttInterstitialAd = new InterstitialAd(nextCodeId, new InterstitialAdListener() {
                @Override
                public void onAdLoaded(AdInterface stt_ad) {
                    AdLog.logIfEnabled(TAG, "onAdLoaded");
                    // Success ends the rotation; the iterator stays where it is, so a later load
                    // call starts from the next unused code.
                    adController = stt_ad;
                    interstitialAdListener.onAdLoaded(stt_ad);
                }

                @Override
                public void onAdShow() {
                    AdLog.logIfEnabled(TAG, "onAdShow");
                    interstitialAdListener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    AdLog.logIfEnabled(TAG, "onAdClicked");
                    interstitialAdListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    AdLog.logIfEnabled(TAG, "onAdDismissed");
                    interstitialAdListener.onAdDismissed();
                }

                @Override
                public void onAdError(ErrorInfo code) {
                    AdLog.logIfEnabled(TAG, "onAdError code = %s, msg = %s", code.getCode(), code.getMessage());
                    lastAdError = code;
                    // The retry runs inside the failure callback, so error callbacks drive the
                    // chain of attempts and the caller hears nothing until the last code fails.
                    load(activity);
                }

                @Override
                public void onAdExposure() {
                    AdLog.logIfEnabled(TAG, "onAdExposure");
                    interstitialAdListener.onAdExposure();
                }

                @Override
                public void onAdVideoCached() {
                    AdLog.logIfEnabled(TAG, "onAdVideoCached");
                    interstitialAdListener.onAdVideoCached();
                }

                @Override
                public void onAdVideoComplete() {
                    AdLog.logIfEnabled(TAG, "onAdVideoComplete");
                    interstitialAdListener.onAdVideoComplete();
                }

            }, sttVideoConfig, sttAdSize);
            // The inherited download-confirm listener is copied onto each per-code ad before its
            // load reads it.
            sttInterstitialAd.setDownloadConfirmListener(appDownloadConfirmListener);
            sttInterstitialAd.load(activity);
        } else {
            AdLog.logIfEnabled(TAG, "end");
            // With an empty code array no attempt runs and lastAdError stays null, so error code 2
            // is reported instead.
            if (null != lastAdError) {
                interstitialAdListener.onAdError(lastAdError);
            } else {
                interstitialAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }


        }


    }


    /**
     * Returns true only when a loaded controller other than EMPTY reports a successful show; every
     * other path sends error 101 to the listener and returns false.
     */
    public boolean show() {
        AdLog.logIfEnabled(TAG, "show");
        if (null != adController && adController != AdInterface.EMPTY) {
            boolean rlt = adController.show();
            AdLog.logIfEnabled(TAG, "show-sp1 rlt = %s", rlt);
            if (rlt) {
                return true;
            }
        }

        interstitialAdListener.onAdError(new ErrorInfo(101, "展示失败"));
        return false;
    }

    /**
     * Same as show() but passes the activity on; adType is not consulted here, because the type
     * check happens in the per-code InterstitialAd during load.
     */
    public boolean show(Activity context, int adType) {
        AdLog.logIfEnabled(TAG, "show");
        if (null != adController && adController != AdInterface.EMPTY) {
            boolean rlt = adController.show(context);
            AdLog.logIfEnabled(TAG, "show-sp1 rlt = %s", rlt);
            if (rlt) {
                return true;
            }
        }

        interstitialAdListener.onAdError(new ErrorInfo(101, "展示失败"));
        return false;
    }


    /**
     * Same rotation as load(Activity), carrying adType to each attempt.
     */
    public void load(final Context context, int adType) {
        AdLog.logIfEnabled(TAG, "load2");
        if (codeIdIterator.hasNext()) {
            String nextCodeId = codeIdIterator.next();
            AdLog.logIfEnabled(TAG, "load start , codeId = " + nextCodeId);
            InterstitialAd sttInterstitialAd = new InterstitialAd(nextCodeId, new InterstitialAdListener() {
                @Override
                public void onAdLoaded(AdInterface stt_ad) {
                    AdLog.logIfEnabled(TAG, "onAdLoaded");
                    adController = stt_ad;
                    interstitialAdListener.onAdLoaded(stt_ad);
                }

                @Override
                public void onAdShow() {
                    AdLog.logIfEnabled(TAG, "onAdShow");
                    interstitialAdListener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    AdLog.logIfEnabled(TAG, "onAdClicked");
                    interstitialAdListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    AdLog.logIfEnabled(TAG, "onAdDismissed");
                    interstitialAdListener.onAdDismissed();
                }

                @Override
                public void onAdError(ErrorInfo code) {
                    AdLog.logIfEnabled(TAG, "onAdError code = %s, msg = %s", code.getCode(), code.getMessage());
                    lastAdError = code;
                    // adType is passed on, so an adType other than 8 makes each InterstitialAd
                    // report error 111 without loading; the rotation then walks every code and the
                    // caller finally receives that 111 error.
                    load(context, adType);
                }

                @Override
                public void onAdExposure() {
                    AdLog.logIfEnabled(TAG, "onAdExposure");
                    interstitialAdListener.onAdExposure();
                }

                @Override
                public void onAdVideoCached() {
                    AdLog.logIfEnabled(TAG, "onAdVideoCached");
                    interstitialAdListener.onAdVideoCached();
                }

                @Override
                public void onAdVideoComplete() {
                    AdLog.logIfEnabled(TAG, "onAdVideoComplete");
                    interstitialAdListener.onAdVideoComplete();
                }

            }, sttVideoConfig, sttAdSize);
            sttInterstitialAd.setDownloadConfirmListener(appDownloadConfirmListener);
            sttInterstitialAd.load(context, adType);
        } else {
            AdLog.logIfEnabled(TAG, "end");
            if (null != lastAdError) {
                interstitialAdListener.onAdError(lastAdError);
            } else {
                interstitialAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }


        }


    }


}
