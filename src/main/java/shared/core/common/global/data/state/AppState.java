/*
 * Holds a single app-wide flag in a static volatile field, so a write on one thread is seen at
 * once by readers on any other.
 */
package shared.core.common.global.data.state;

/**
 * App-wide UI state. {@code paused} is set when the app goes to the background or an activity
 * finishes or is destroyed (LauncherApplication, BaseActivity) and cleared in BaseActivity.onResume.
 */
public class AppState {
    public static volatile boolean paused;
}
