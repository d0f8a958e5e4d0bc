/*
 * A two-value enum. NetworkViewModel sets it from the WiFi radio state.
 */
package app.lib.core.util.wifi;

/** Whether the network list can be scanned: DISABLED while the WiFi radio is off. */
public enum GpsState {
    ENABLED, DISABLED
}
