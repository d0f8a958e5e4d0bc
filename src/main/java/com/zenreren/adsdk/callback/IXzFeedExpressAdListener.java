package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

/**
 * Template feed ads. The content-union walk answers with onAdLoaded(XzNativeCpuModel) instead of an ad view.
 */
public interface IXzFeedExpressAdListener {
    void onAdLoaded();

    void onAdLoaded(XzNativeCpuModel cpuModel);

    void onRenderSuccess();

    void onRenderFail();

    void onAdShow(XzAdCallbackModel callbackModel);

    void onAdClick(XzAdCallbackModel callbackModel);

    void onAdClose();

    void onAdError(String errorMsg);
}
