package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Empty IXzInterstitialAdListener; callers override the events they handle.
 */
public class XzInterstitialAdListener implements IXzInterstitialAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError(String errorMsg) {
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
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
    }
}
