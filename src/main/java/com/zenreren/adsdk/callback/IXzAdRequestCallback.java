package com.zenreren.adsdk.callback;

/**
 * What a helper hears back from one ad-source request or one provider load.
 */
public interface IXzAdRequestCallback {
    void requestSuccess();

    void requestFailed(String errorMsg);
}
