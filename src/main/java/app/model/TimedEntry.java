package app.model;

/**
 * The constructor takes name, time and flag, but the fields are declared time first.
 */
public class TimedEntry {
    public long timestamp;
    public String name;
    public boolean enabled;

    public TimedEntry(String n, long t, boolean e) {
        this.timestamp = t;
        this.name = n;
        this.enabled = e;
    }
}
