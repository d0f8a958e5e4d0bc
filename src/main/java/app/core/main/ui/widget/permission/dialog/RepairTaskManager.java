/*
 * Keeps a main-thread Handler for posting delayed repair steps, plus the Activity those steps
 * belong to. attach and detach set and clear that activity, and cancel removes every post that has
 * not run yet.
 */
package app.core.main.ui.widget.permission.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the delayed repair steps of the repair screen it is attached to; cancel drops the ones not
 * run yet, detach also lets the screen go.
 */
public class RepairTaskManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach(Activity activity) {
        // Only the activity that is attached now clears the field, so a late detach from an older
        // screen leaves a newer attachment in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
