package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzSplashAdListener {
    void onAdLoaded();

    void onAdShow(XzAdCallbackModel callbackModel);

    void onAdClick(XzAdCallbackModel callbackModel);

    void onAdClose();

    void onAdSkip();

    void onAdError(String errorMsg);
}
