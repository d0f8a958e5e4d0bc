/*
 * Writes every event as one info line "event:value" under the EventLogger tag; onEvent only
 * forwards to log, and a null value is written as "null".
 */
package app.util.event;

import com.zenreren.adsdk.utils.JkLogUtils;

/** Event log of the permission screens: events are written to the log only. */
public class EventLogger {
    public static final String TAG = "EventLogger";

    public static void log(String event, Object value) {
        JkLogUtils.i(TAG, event + ":" + value);
    }

    public static void onEvent(String event, Object value) {
        log(event, value);
    }

    /** Events are logged as they come, so nothing is pending. */
    public static void flush() {
    }
}
