/*
 * Callbacks that the caller of an interstitial implements; each stage of the ad arrives as one
 * method call.
 */
package app.ad.callback;

/**
 * Caller side of an interstitial (AdManager.showPreloadInterstitial / loadInterstitial): loaded, shown,
 * closed, or the error that ended it.
 */
public interface AdCloseListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onAdError(String msg);
}
