package com.zenreren.adsdk.callback;

/**
 * Self-rendered feed ads; T is the list of ads handed over.
 */
public interface IXzFeedNativeAdListener<T> {
    void onAdLoaded(T ads);

    void onAdError(String errorMsg);
}
