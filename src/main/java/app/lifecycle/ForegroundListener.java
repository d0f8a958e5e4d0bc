/*
 * Callbacks for entering the foreground, entering the background, and a hot start.
 */
package app.lifecycle;

public interface ForegroundListener {
    void onEnterForeground();

    void onEnterBackground();

    void onHotStart();
}
