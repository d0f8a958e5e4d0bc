package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): splash callbacks.
 */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdClick();

    void onLpClosed();
}
