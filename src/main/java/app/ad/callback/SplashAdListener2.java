/*
 * Splash ad callbacks; onAdSkip is a separate method from onAdClose, and onAdEvent carries two
 * string ids.
 */
package app.ad.callback;

/**
 * Caller side of AdManager.loadSplashAd2: onAdEvent(appId, posId) tells that the ad is shown, with the
 * app id and position id of the source that showed it.
 */
public interface SplashAdListener2 {
    void onAdLoaded();

    void onAdEvent(String appId, String posId);

    void onAdError(String msg);

    void onAdClick();

    void onAdClose();

    void onAdSkip();
}
