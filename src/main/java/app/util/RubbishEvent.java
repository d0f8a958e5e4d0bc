/*
 * An immutable bus event carrying one int, where the public field and the getter return the same
 * value.
 */
package app.util;

/** Bus event that junk of one kind changed; {@code type} tells which (e.g. 262 after apps were removed, 266 after an acceleration). */
public class RubbishEvent {
    public final int type;

    public RubbishEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
