/*
 * Two outcomes of a video preload: success, or failure with a message.
 */
package app.ad.callback;

/** Caller side of AdManager's reward and full-screen video preloads. */
public interface PreloadListener {
    void preloadSuccess();

    void preloadFailed(String msg);
}
