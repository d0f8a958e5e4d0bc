package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Reward and full-screen video ads.
 */
public interface IXzRewardVideoAdListener {
    void onAdLoaded();

    void onAdShow(XzAdCallbackModel callbackModel);

    void onAdClick(XzAdCallbackModel callbackModel);

    void onAdClose();

    void onAdSkip();

    void onAdReward();

    void onVideoCached();

    void onVideoComplete();

    void onAdError(String errorMsg);
}
