/*
 * Each method joins the event name and its extras into one string and passes it to JkLogUtils.i
 * under the same tag.
 */
package app.stat;

import com.zenreren.adsdk.utils.JkLogUtils;

/** Reports of screen and feed-ad events, written to the log. */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void reportEvent(String event) {
        JkLogUtils.i(TAG, event);
    }

    public static void reportEventWithValue(String event, String value) {
        JkLogUtils.i(TAG, event + ":" + value);
    }

    public static void reportCpuAdEvent(String event, String value, String source) {
        // For example, ("click", "news", "feed") logs "click:news source:feed".
        JkLogUtils.i(TAG, event + ":" + value + " source:" + source);
    }

    public static void reportEventWithMessageFlag(String event, String message, boolean flag) {
        JkLogUtils.i(TAG, event + ":" + message + " flag:" + flag);
    }
}
