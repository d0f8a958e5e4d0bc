/*
 * Gives every extended splash callback, basic ones included, an empty body, so a subclass
 * overrides only the events it needs.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.AdInterface;

public class SplashAdExtListenerAdapter extends SplashAdListenerAdapter implements SplashAdExtListener {

    @Override
    public void onAdTick(long millisUntilFinished) {

    }

    @Override
    public void onAdLoaded(AdInterface adController) {

    }

    @Override
    public void onAdSkip() {
    }
}
