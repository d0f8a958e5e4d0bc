/*
 * Runs delayed tasks on the main thread through one shared Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks later on the main thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Only pending posts of this exact Runnable instance are removed, so callers must keep the
     * reference they posted.
     */
    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
