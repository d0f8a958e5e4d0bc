/*
 * Tries a list of code ids in turn until one reward video ad loads. Each load call builds a
 * RewardVideoAd for the next id with the shared volume setting and an inner listener. That
 * listener forwards events outward, but on error records it and calls load again. When the ids run
 * out, the last error, or error code 2, goes to the caller's listener. show uses the controller
 * captured on the first successful load.
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.common.BasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MIRewardVideoAd extends BasicAd {

    public final static String TAG = "MIExpressRewardVideoAd";
    public List codeIdList;
    /**
     * Created once from the array and never reset, so each code id gets a single attempt.
     */
    public Iterator<String> codeIdIterator;
    public RewardVideoAdListener rewardVideoAdListener;
    /**
     * Passed unchanged to every RewardVideoAd attempt.
     */
    public boolean volumeOn;

    public ErrorInfo lastErrorInfo;
    public AdInterface adController;

    public MIRewardVideoAd(String[] codeIds, boolean volumeOn, RewardVideoAdListener rewardVideoAdListener){
        super();
        codeIdList = Arrays.asList(codeIds);
        codeIdIterator = codeIdList.iterator();
        this.volumeOn = volumeOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

    /**
     * For example, with ids {"a","b"}: a fails with E1, b fails with E2, and the listener gets
     * onAdError(E2). When no error was ever stored, as with an empty array, error code 2 is
     * reported instead.
     */
    public void load(Context context){
        AdLog.logDebug(TAG, "load");
        if (codeIdIterator.hasNext()) {
            String codeId = codeIdIterator.next();
            AdLog.logDebug(TAG, "load start , codeId = "+codeId);
            RewardVideoAd rewardVideoAd = new RewardVideoAd(codeId, volumeOn, new RewardVideoAdListener() {

                @Override
                public void onAdLoaded(AdInterface adController) {
                    AdLog.logDebug(TAG, "onAdLoaded");
                    // Kept here so show can reach the controller, since the RewardVideoAd itself
                    // is not retained.
                    MIRewardVideoAd.this.adController = adController;
                    rewardVideoAdListener.onAdLoaded(adController);
                }

                @Override
                public void onReward() {
                    AdLog.logDebug(TAG, "onReward");
                    rewardVideoAdListener.onReward();
                }

                public void onAdExposure(){
                    AdLog.logDebug(TAG, "onAdExposure");
                    rewardVideoAdListener.onAdExposure();
                }
                public void onAdShow() {
                    AdLog.logDebug(TAG, "onAdShow");
                    rewardVideoAdListener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    AdLog.logDebug(TAG, "onAdClicked");
                    rewardVideoAdListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    AdLog.logDebug(TAG, "onAdDismissed");
                    rewardVideoAdListener.onAdDismissed();
                }

                @Override
                public void onAdVideoCached() {
                    AdLog.logDebug(TAG, "onAdVideoCached");
                    rewardVideoAdListener.onAdVideoCached();
                }

                @Override
                public void onAdVideoCompleted() {
                    AdLog.logDebug(TAG, "onAdVideoCompleted");
                    rewardVideoAdListener.onAdVideoCompleted();
                }

                @Override
                public void onAdError(ErrorInfo errorInfo) {
                    // The error is not forwarded here; it only replaces the stored one and
                    // triggers the next attempt, which advances the shared iterator.
                    lastErrorInfo = errorInfo;
                    MIRewardVideoAd.this.load(context);
                }
            });
            // Each attempt builds its own request, so it receives the download-confirm listener
            // held by BasicAd.
            rewardVideoAd.setDownloadConfirmListener(appDownloadConfirmListener);
            rewardVideoAd.load(context);
        }else{
            AdLog.logDebug(TAG, "end");
            if(lastErrorInfo != null) {
                rewardVideoAdListener.onAdError(lastErrorInfo);
            }else{
                rewardVideoAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }
        }
    }

    /**
     * Reports error 101 to the listener when nothing has loaded or the controller's show(activity)
     * returns false.
     */
    public boolean show(Activity activity){
        AdLog.logDebug(TAG, "show");
        if(adController != null && adController != AdInterface.EMPTY){
            boolean rlt = adController.show(activity);
            AdLog.logDebug(TAG, "show-sp1 rlt = %s", rlt);
            if(rlt){
                return rlt;
            }
        }
        rewardVideoAdListener.onAdError(new ErrorInfo(101, "展示失败"));
        return false;
    }
}
