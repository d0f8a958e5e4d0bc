package com.zenreren.adsdk.callback;

/**
 * Outcome of a preload; the ad is shown later by the matching showPreload call.
 */
public interface IXzPreloadFeedExpressAdResultListener {
    void preloadSuccess();

    void preloadFailed(String errorMsg);
}
