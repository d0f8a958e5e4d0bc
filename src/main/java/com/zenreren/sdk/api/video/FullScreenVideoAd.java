/*
 * Wraps one full-screen video ad placement: load builds an AdForm request from the stored code id,
 * reward fields and video config, and passes this object as the callback target. AdForm's
 * callbacks land on the on* methods below, which forward to the caller's listener. onAdLoaded
 * stores the controller that show later uses. Calls must come in order: load first, then show
 * after onAdLoaded has arrived. The adType checks accept only the value returned by get().
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;

public class FullScreenVideoAd extends BasicAd implements FullScreenVideoAdListener {
    /**
     * Built anew by each load call and null until the first one, which makes recycle and
     * isRecycled return false before any load.
     */
    public AdForm adreq;
    public String codeId;
    public String rewardName;
    public int rewardAmount;
    public String userId;
    public FullScreenVideoAdListener rewardVideoAdListener;
    public VideoConfig videoConfig;

    /**
     * Set only by onAdLoaded; while it is null or AdInterface.EMPTY, both show methods return
     * false and report error 100.
     */
    public AdInterface adController;

    /**
     * @param codeId 广告位id
     * @param fvListener 广告侦听
     * */
    public FullScreenVideoAd(String codeId, FullScreenVideoAdListener fvListener){
        this(codeId, fvListener, null);
    }
    public FullScreenVideoAd(String codeId, FullScreenVideoAdListener fvListener, VideoConfig videoConfig){
        // Fills the reward fields with the fixed literals "rewardName", 1 and "userId"; the
        // two-argument constructor also passes a null VideoConfig.
        this(codeId, "rewardName", 1, "userId", fvListener, videoConfig);
    }

    public FullScreenVideoAd(String codeId, String rewardName, int rewardAmount, String userId, FullScreenVideoAdListener rewardVideoAdListener, VideoConfig videoConfig){
        super();
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
        this.rewardVideoAdListener = rewardVideoAdListener;
        this.videoConfig = videoConfig;
    }

    /**
     * Returns true when the type is rejected, meaning adType differs from get(); since get()
     * returns 8, check(8) is false and any other value is true.
     */
    public boolean check(int adType){
        return adType != get();
    }

    /**
     * A mismatched adType gets error 101 sent directly to the listener. Otherwise the call
     * succeeds only if a loaded controller's show(activity) returns true; any other outcome
     * reports error 100 through onAdError.
     */
    public boolean show(Activity activity, int adType){
        if(check(adType)){
            rewardVideoAdListener.onAdError(new ErrorInfo(101, "不支持!"));
            return false;
        }
        if(adController != null && adController != AdInterface.EMPTY && adController.show(activity)){
            return true;
        }
        onAdError(new ErrorInfo(100, "展示失败"));
        return false;
    }

    /**
     * A mismatched adType gets error 111 and no request is built, so adreq keeps its previous
     * value.
     */
    public void load(Context context, int adType){
        if(check(adType)){
            rewardVideoAdListener.onAdError(new ErrorInfo(111, "不支持!"));
            return;
        }

        adreq = new AdForm.Builder(context)
                .setCodeId(codeId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .setVideoConfig(videoConfig)
                .build();
        // Passing this as the listener routes AdForm's callbacks to the on* methods below, which
        // is how adController gets set before show can work.
        adreq.loadFullScreenVideoAd(this, true);
    }

    @Override
    public boolean recycle() {
        if(adreq != null) {
            return adreq.recycle();
        }
        return false;
    }

    @Override
    public boolean isRecycled() {
        if(adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    public int get(){
        return 8;
    }

    /**
     * Builds the same request as load(Context, int) but applies no adType check.
     */
    public void load(Activity activity){

        adreq = new AdForm.Builder(activity)
                .setCodeId(codeId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .setVideoConfig(videoConfig)
                .build();
        adreq.loadFullScreenVideoAd(this, true);
    }

    public boolean show(){
        if(adController != null && adController != AdInterface.EMPTY && adController.show()){
            return true;
        }
        onAdError(new ErrorInfo(100, "展示失败"));
        return false;
    }

    /**
     * The controller is stored before forwarding, so a listener may call show from inside its own
     * onAdLoaded.
     */
    public void onAdLoaded(AdInterface adController){
        this.adController = adController;
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdLoaded(adController);
        }
    }
    /**
     * Each forwarder here and below does nothing when the constructor was given a null listener.
     */
    public void onAdExposure(){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdExposure();
        }
    }
    public void onAdShow(){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
    }
    public void onAdError(ErrorInfo errorInfo){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdError(errorInfo);
        }
    }
    public void onAdClicked(){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClicked();
        }
    }
    public void onAdDismissed(){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdDismissed();
        }
    }
    public void onAdVideoCached(){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCached();
        }
    }
    public void onAdVideoCompleted(){
        if(rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdVideoCompleted();
        }
    }
}
