/*
 * All overloads end in show(CharSequence, int), which posts to the main looper.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.startup.AppContext;

/**
 * Toasts from any thread: each call is posted to the main thread and shown with the application
 * context.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text, final int duration) {
        // Even a call from the main thread shows the toast on a later loop pass, never inside the
        // caller.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getApplication(), text, duration).show();
            }
        });
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The resource text is looked up on the calling thread before posting, so an unknown id
        // throws Resources.NotFoundException there.
        show(AppContext.getApplication().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        show((CharSequence) text, duration);
    }

    public static void showShort(String text) {
        show((CharSequence) text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(AppContext.getApplication().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show((CharSequence) text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(AppContext.getApplication().getText(resId), Toast.LENGTH_LONG);
    }
}
