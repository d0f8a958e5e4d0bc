/*
 * Mutable holder for a single enabled flag given at construction.
 */
package app.model;

public class ToggleHolder {
    public boolean enabled;

    public ToggleHolder(boolean e) {
        this.enabled = e;
    }
}
