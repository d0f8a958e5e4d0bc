package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

public interface IXzInterstitialAdListener extends IXzBaseAdListener, IXzPreVideoAdListener {
    void onAdLoaded();

    void onAdError(String errorMsg);
}
