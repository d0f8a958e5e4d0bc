/*
 * Adds countdown ticks, a load notice carrying its controller, and skip to the basic splash
 * listener callbacks.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.AdInterface;

public interface SplashAdExtListener extends SplashAdListener {
    public void onAdTick(long millisUntilFinished);

    void onAdLoaded(AdInterface adController);

    public void onAdSkip();
}
