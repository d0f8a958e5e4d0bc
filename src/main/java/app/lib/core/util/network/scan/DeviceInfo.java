/*
 * A plain holder with the device kind and a display name, both set in the constructor.
 */
package app.lib.core.util.network.scan;

/** A device on the current network. */
public class DeviceInfo {
    /** 0 for another device, 1 for this phone. */
    public int type;
    public String name;

    public DeviceInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
