/*
 * Mutable holder for one boolean, set at construction and writable afterwards.
 */
package app.model;

public class FlagHolder {
    public boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
