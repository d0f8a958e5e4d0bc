/*
 * Wraps one reward-video request for a slot. load builds an AdForm from the stored slot, sound and
 * download-confirm settings and passes this object as the listener, so every callback lands here
 * first. onAdLoaded stores the controller that show needs later. Each callback is then passed on
 * to the caller's listener when one was given. recycle and isRecycled defer to the form and return
 * false before the first load.
 */
package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.common.BasicAd;

/**
 * Reward video for one ad slot, built like {@link FullScreenVideoAd}: load builds the request, every
 * callback is forwarded to the caller's listener, and the controller from onAdLoaded is kept for show.
 */
public class RewardVideoAd extends BasicAd implements RewardVideoAdListener {
    public AdForm adreq;
    public String codeId;
    public boolean volumeOn;
    public RewardVideoAdListener rewardVideoAdListener;
    public AdInterface adController;

    public RewardVideoAd(String codeId, boolean volumeOn, RewardVideoAdListener rewardVideoAdListener) {
        this.codeId = codeId;
        this.volumeOn = volumeOn;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void load(Context context) {
        // Each load builds a new form and replaces adreq, so recycle and isRecycled afterwards
        // apply only to the latest request; appDownloadConfirmListener is inherited, and its value
        // at load time is what the form gets.
        adreq = new AdForm.Builder(context)
                .setCodeId(codeId)
                .setVolumeOn(volumeOn)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .build();
        adreq.loadRewardVideoAd(this);
    }

    public boolean show(Activity activity) {
        // Showing succeeds only with a real controller whose show returns true. No load yet, a
        // controller equal to EMPTY, or show returning false all take the error path.
        if (adController != null && adController != AdInterface.EMPTY && adController.show(activity)) {
            return true;
        }
        // The failure also goes out through onAdError with code 100, so the caller's listener
        // hears of it besides getting false.
        onAdError(new ErrorInfo(100, "展示失败"));
        return false;
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            // Without a load there is no form to release, so the method answers false.
            return adreq.recycle();
        }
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
    public void onAdLoaded(AdInterface adController) {
        // The controller is stored before the caller is told, so a show called from inside the
        // caller's onAdLoaded already finds it.
        this.adController = adController;
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdLoaded(adController);
    }

    @Override
    public void onReward() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onReward();
    }

    @Override
    public void onAdExposure() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdExposure();
    }

    @Override
    public void onAdShow() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdDismissed();
    }

    @Override
    public void onAdVideoCached() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdVideoCached();
    }

    @Override
    public void onAdVideoCompleted() {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdVideoCompleted();
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        if (rewardVideoAdListener != null) rewardVideoAdListener.onAdError(errorInfo);
    }
}
