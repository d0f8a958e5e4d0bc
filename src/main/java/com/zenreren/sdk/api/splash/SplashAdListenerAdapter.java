/*
 * Implements every basic splash callback as an empty method, so listeners subclass it and override
 * just the events they handle.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.ErrorInfo;

public class SplashAdListenerAdapter implements SplashAdListener {

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdError(ErrorInfo error) {

    }
}
