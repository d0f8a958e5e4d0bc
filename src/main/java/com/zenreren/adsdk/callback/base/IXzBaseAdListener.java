package com.zenreren.adsdk.callback.base;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Show, click and close events shared by the ad listeners.
 */
public interface IXzBaseAdListener {
    void onAdShow(XzAdCallbackModel callbackModel);

    void onAdClick(XzAdCallbackModel callbackModel);

    void onAdClose();
}
