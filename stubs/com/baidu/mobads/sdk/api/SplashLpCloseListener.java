package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): splash callbacks with the landing-page close.
 */
public interface SplashLpCloseListener extends SplashInteractionListener {
}
