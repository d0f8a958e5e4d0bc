/*
 * Builder-style event: init or event creates an instance, and addParam fills its parameter map.
 * report then prints the event name followed by the map's toString, such as "open {from=home}".
 */
package app.stat;

import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** One statistics event with its parameters; printUploadTag/report write it to the log. */
public class StatCollector {
    public static final String TAG = "StatCollector";

    public final String event;
    /**
     * LinkedHashMap keeps parameters in the order they were added. A repeated key keeps its first
     * place but takes the last value.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    private StatCollector(String event) {
        this.event = event;
    }

    public static StatCollector init(String event) {
        return new StatCollector(event);
    }

    public static StatCollector event(String event) {
        return init(event);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void printUploadTag() {
        JkLogUtils.i(TAG, event + " " + params);
    }

    public void report() {
        printUploadTag();
    }
}
