/*
 * Callbacks for a feed ad placed in a container; unlike the interstitial listener, this one has no
 * close event.
 */
package app.ad.callback;

/**
 * Caller side of a feed ad put into a container (AdManager.loadFeedExpressAd2 /
 * showPreloadFeedExpressAd2): loaded, shown, or the error that ended it.
 */
public interface AdLoadStateListener {
    void onAdLoaded();

    void onAdShow();

    void onAdError(String msg);
}
