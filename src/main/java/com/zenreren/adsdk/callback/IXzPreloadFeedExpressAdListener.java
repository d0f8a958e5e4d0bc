package com.zenreren.adsdk.callback;

import android.view.View;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * Show of a preloaded template feed ad: the caller gets the ad view and puts it in place itself.
 */
public interface IXzPreloadFeedExpressAdListener {
    void onAdLoaded(View adView);

    void onAdShow(XzAdCallbackModel callbackModel);

    void onAdClick(XzAdCallbackModel callbackModel);

    void onAdClose();

    void onAdError(String errorMsg);
}
