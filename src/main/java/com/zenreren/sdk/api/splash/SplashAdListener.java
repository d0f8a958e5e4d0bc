/*
 * Splash-ad callbacks for exposure, showing, click and dismissal, besides the base listener
 * events.
 */
package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.AdBaseListener;

public interface SplashAdListener extends AdBaseListener {
    void onAdExposure();

    void onAdShow();

    void onAdClicked();

    void onAdDismissed();
}
