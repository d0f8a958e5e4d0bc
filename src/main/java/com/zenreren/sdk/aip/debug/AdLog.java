/*
 * Gates logcat output behind two process-wide static flags, which init sets from the persisted
 * debug setting and the SDK config and which DebugReceiver later toggles at runtime. All output
 * uses LOG_TAG. logFormat always writes, the varargs logDebug writes only when logEnabled is set,
 * and the two-argument logDebug writes only when debugMode is set.
 */
package com.zenreren.sdk.aip.debug;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.sdk.aip.adimpl.PrefsStore;
import com.zenreren.sdk.api.SdkConfig;

import java.util.Locale;

public class AdLog {
    public static final String LOG_TAG = "ad_sdk_log";
    public static final String LGE_TAG = "LGE";
    public static boolean logEnabled = false;
    public static boolean debugMode = false;

    public static void init(Context context, SdkConfig config) {
        boolean debug = PrefsStore.getInstance().isDebugMode();
        // Debug mode forces logging on at startup, while config.isOpenLog can turn on logging but
        // never debug output.
        AdLog.logEnabled = debug || config.isOpenLog();
        AdLog.debugMode = debug;
        Log.i(LOG_TAG, LGE_TAG + " p1 = " + logEnabled + " , p2 = " + debugMode);
        DebugReceiver.registerDebugReceiver(context);
    }

    public static void logFormat(String tag, String format, Object... args) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                Log.i(LOG_TAG, tag + ": " + String.format(Locale.US, format, args));
            } else {
                Log.i(LOG_TAG, String.format(Locale.US, format, args));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A call with exactly two Strings, such as logDebug(tag, "text"), resolves to this overload
     * and depends on debugMode. A call with format arguments goes to the varargs overload, which
     * depends on logEnabled.
     */
    public static final void logDebug(String tag, String text) {
        if (debugMode) {
            Log.i(LOG_TAG, tag + ": " + text);
        }
    }

    public static void logDebug(String tag, String format, Object... args) {
        if (logEnabled) {
            AdLog.logFormat(tag, format, args);
        }
    }

    /** Same as logDebug(tag, format, args): logged when the log is on. */
    public static void logIfEnabled(String tag, String format, Object... args) {
        logDebug(tag, format, args);
    }

    /** Same as logFormat(tag, text): always logged. */
    public static void log(String tag, String text) {
        logFormat(tag, text);
    }
}
