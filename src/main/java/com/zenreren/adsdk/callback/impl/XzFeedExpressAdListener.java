package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * Empty IXzFeedExpressAdListener; callers override the events they handle.
 */
public class XzFeedExpressAdListener implements IXzFeedExpressAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLoaded(XzNativeCpuModel cpuModel) {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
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
    public void onAdError(String errorMsg) {
    }
}
