/*
 * Plain data object pairing a name with a timestamp and an enabled flag, all public and mutable.
 */
package app.model;

public class TimedEntry {
    public long timestamp;
    public String name;
    public boolean enabled;

    public TimedEntry(String name, long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.name = name;
        this.enabled = enabled;
    }
}
