package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.model.XzAdCallbackModel;

public interface IXzBannerAdListener {
    void onAdLoaded();

    void onAdShow(XzAdCallbackModel callbackModel);

    void onAdClick(XzAdCallbackModel callbackModel);

    void onAdClose();

    void onAdError(String errorMsg);

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
