/*
 * Writes and reads the ad source as an int extra under KEY_SOURCE and classifies it. The
 * Type-named methods are the same calls under other names.
 */
package app.lib.core.ad;

import android.content.Intent;

/**
 * The ad source a screen was started from, carried in its intent: 0 for a start inside the app,
 * another value for a start from an ad entry outside it (such a start runs to its end: no
 * cancel).
 */
public class NativeAdHelper {
    public static final String KEY_SOURCE = "native_ad_source";

    public static int getSource(Intent intent) {
        // An intent without the extra gives 0, so it counts as an in-app start that can be
        // cancelled.
        return intent.getIntExtra(KEY_SOURCE, 0);
    }

    public static int getSourceType(Intent intent) {
        return getSource(intent);
    }

    public static void putSource(Intent intent, int source) {
        intent.putExtra(KEY_SOURCE, source);
    }

    public static void putSourceType(Intent intent, int source) {
        putSource(intent, source);
    }

    public static boolean isExternalSource(int source) {
        return source != 0;
    }

    /**
     * Example: source 3 counts as external, so canCancel returns false. Source 0 gives true.
     */
    public static boolean canCancel(int source) {
        return !isExternalSource(source);
    }
}
