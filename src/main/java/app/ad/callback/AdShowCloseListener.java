/*
 * Four callbacks for a video ad or a reported ad; onAdError passes the text of the failure that
 * ended it.
 */
package app.ad.callback;

/**
 * Caller side of a reward or full-screen video (AdManager) and of AdEventReporter.showAd: loaded, shown,
 * closed, or the error that ended it.
 */
public interface AdShowCloseListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onAdError(String msg);
}
