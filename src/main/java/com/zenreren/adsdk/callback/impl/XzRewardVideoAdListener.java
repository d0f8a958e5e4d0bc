package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Empty IXzRewardVideoAdListener; callers override the events they handle.
 */
public class XzRewardVideoAdListener implements IXzRewardVideoAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow(XzAdCallbackModel callbackModel) {
    }

    @Override
    public void onAdClick(XzAdCallbackModel callbackModel) {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdReward() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onAdError(String errorMsg) {
    }
}
