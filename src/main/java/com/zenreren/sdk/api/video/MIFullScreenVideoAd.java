/*
 * Tries a list of code ids in turn until one full-screen video ad loads. Each load call takes the
 * next id and wraps it in a fresh FullScreenVideoAd with an inner listener. That listener forwards
 * events outward, but turns an error into another load call. When the ids run out, the outer
 * listener receives the last stored error. The first successful controller is kept here for show.
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MIFullScreenVideoAd extends BasicAd {

    public final static String TAG = "STTMIFullScreenVideoAd";
    /**
     * Fixed-size view over the constructor's array. The iterator below is made once and never
     * reset, so each code id is tried at most once in this object's life.
     */
    public List codeIdList;
    public Iterator<String> codeIdIterator;
    public FullScreenVideoAdListener sttFullScreenVideoAdListener;
    public VideoConfig sttVideoConfig;
    public boolean volumeOn;

    /**
     * Holds the error from the most recent failed code id, so the final report carries that cause
     * rather than the generic code 2.
     */
    public ErrorInfo lastAdError;
    /**
     * Set from whichever wrapped FullScreenVideoAd loads; both show methods read only this field.
     */
    public AdInterface adController;

    public MIFullScreenVideoAd(String[] codeIds, FullScreenVideoAdListener fsVideoAdListener, VideoConfig videoConfig){
        super();
        codeIdList = Arrays.asList(codeIds);
        codeIdIterator = codeIdList.iterator();
        this.sttVideoConfig = videoConfig;
        this.sttFullScreenVideoAdListener = fsVideoAdListener;
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }
    /**
     * adType is not consulted here. Success needs a loaded controller whose show(activity) returns
     * true; otherwise error 100 goes to the outer listener.
     */
    public boolean show(Activity activity, int adType){
        AdLog.logDebug(TAG, "show");
        if(adController != null && adController != AdInterface.EMPTY){
            boolean rlt = adController.show(activity);
            AdLog.logDebug(TAG, "show-sp1 rlt = %s", rlt);
            if(rlt){
                return rlt;
            }
        }
        sttFullScreenVideoAdListener.onAdError(new ErrorInfo(100, "展示失败"));
        return false;
    }
    /**
     * Tries one code id per call. For example, with ids {"a","b"}: a fails with E1 and re-enters
     * load, then b fails with E2 and re-enters again; the iterator is now empty, so the listener
     * gets onAdError(E2). An empty array reports error code 2 at once.
     */
    public void load(Context context, int adType){
        AdLog.logDebug(TAG, "load");
        if (codeIdIterator.hasNext()) {
            String codeId = codeIdIterator.next();
            AdLog.logDebug(TAG, "load start , codeId = "+codeId);
            // The wrapped ad is only a local variable, so anything show needs must be copied into
            // this object by the inner listener.
            FullScreenVideoAd fvAd = new FullScreenVideoAd(codeId,
                    new FullScreenVideoAdListener() {

                        @Override
                        public void onAdLoaded(AdInterface adController) {
                            AdLog.logDebug(TAG, "onAdLoaded");
                            // This copy is what show uses, because the FullScreenVideoAd that
                            // produced it is not kept.
                            MIFullScreenVideoAd.this.adController = adController;
                            sttFullScreenVideoAdListener.onAdLoaded(adController);

                        }

                        public void onAdExposure(){
                            Log.i(TAG, "onAdExposure");
                            sttFullScreenVideoAdListener.onAdExposure();
                        }
                        public void onAdShow() {
                            AdLog.logDebug(TAG, "onAdShow");
                            sttFullScreenVideoAdListener.onAdShow();
                        }

                        @Override
                        public void onAdClicked() {
                            AdLog.logDebug(TAG, "onAdShow");
                            sttFullScreenVideoAdListener.onAdClicked();
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.i(TAG, "onAdDismissed");
                            sttFullScreenVideoAdListener.onAdDismissed();
                        }

                        @Override
                        public void onAdVideoCached() {
                            AdLog.logDebug(TAG, "onAdShow");
                            sttFullScreenVideoAdListener.onAdVideoCached();
                        }

                        @Override
                        public void onAdVideoCompleted() {
                            Log.i(TAG, "onAdVideoCompleted");
                            sttFullScreenVideoAdListener.onAdVideoCompleted();
                        }

                        @Override
                        public void onAdError(ErrorInfo errorInfo) {
                            AdLog.logDebug(TAG, "onAdError code = %s, msg = %s", errorInfo.getCode(), errorInfo.getMessage());
                            // Only the last error survives; each failure overwrites the one
                            // before.
                            lastAdError = errorInfo;
                            // Re-entering load advances the shared iterator, so the fallback needs
                            // no index of its own. A load call after exhaustion reports the stored
                            // error again without trying anything.
                            MIFullScreenVideoAd.this.load(context, adType);
                        }
                    },
                    sttVideoConfig);
            // Hands each attempt the download-confirm listener held by BasicAd, since every
            // attempt builds its own request.
            fvAd.setDownloadConfirmListener(appDownloadConfirmListener);
            // The same adType goes to every attempt. If it differs from FullScreenVideoAd.get(),
            // each attempt reports 111 to the inner listener, so the chain walks through all ids
            // and finally delivers error 111.
            fvAd.load(context, adType);
        }else{
            AdLog.logDebug(TAG, "end");
            if(lastAdError != null) {
                sttFullScreenVideoAdListener.onAdError(lastAdError);
            }else{
                sttFullScreenVideoAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }
        }
    }
    /**
     * Runs the same fallback chain as load(Context, int), but attempts call
     * FullScreenVideoAd.load(Activity), which applies no adType check.
     */
    public void load(Activity activity){
        AdLog.logDebug(TAG, "load");
        if (codeIdIterator.hasNext()) {
            String codeId = codeIdIterator.next();
            AdLog.logDebug(TAG, "load start , codeId = "+codeId);
            FullScreenVideoAd fvAd = new FullScreenVideoAd(codeId,
                    new FullScreenVideoAdListener() {

                @Override
                public void onAdLoaded(AdInterface adController) {
                    AdLog.logDebug(TAG, "onAdLoaded");
                    MIFullScreenVideoAd.this.adController = adController;
                    sttFullScreenVideoAdListener.onAdLoaded(adController);

                }

                public void onAdExposure(){
                    Log.i(TAG, "onAdExposure");
                    sttFullScreenVideoAdListener.onAdExposure();
                }
                public void onAdShow() {
                    AdLog.logDebug(TAG, "onAdShow");
                    sttFullScreenVideoAdListener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    AdLog.logDebug(TAG, "onAdShow");
                    sttFullScreenVideoAdListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "onAdDismissed");
                    sttFullScreenVideoAdListener.onAdDismissed();
                }

                @Override
                public void onAdVideoCached() {
                    AdLog.logDebug(TAG, "onAdShow");
                    sttFullScreenVideoAdListener.onAdVideoCached();
                }

                @Override
                public void onAdVideoCompleted() {
                    Log.i(TAG, "onAdVideoCompleted");
                    sttFullScreenVideoAdListener.onAdVideoCompleted();
                }

                @Override
                public void onAdError(ErrorInfo errorInfo) {
                    AdLog.logDebug(TAG, "onAdError code = %s, msg = %s", errorInfo.getCode(), errorInfo.getMessage());
                    lastAdError = errorInfo;
                    MIFullScreenVideoAd.this.load(activity);
                }
            }, sttVideoConfig);
            fvAd.setDownloadConfirmListener(appDownloadConfirmListener);
            fvAd.load(activity);
        }else{
            AdLog.logDebug(TAG, "end");
            if(lastAdError != null) {
                sttFullScreenVideoAdListener.onAdError(lastAdError);
            }else{
                sttFullScreenVideoAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }
        }
    }

    /**
     * Behaves like show(Activity, int) but calls the controller's no-argument show.
     */
    public boolean show(){
        AdLog.logDebug(TAG, "show");
        if(adController != null && adController != AdInterface.EMPTY){
            boolean rlt = adController.show();
            AdLog.logDebug(TAG, "show-sp1 rlt = %s", rlt);
            if(rlt){
                return rlt;
            }
        }
        sttFullScreenVideoAdListener.onAdError(new ErrorInfo(100, "展示失败"));
        return false;
    }
}
