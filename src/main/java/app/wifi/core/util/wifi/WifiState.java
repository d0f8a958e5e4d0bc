/*
 * Two constants for the radio's state, with no behaviour attached.
 */
package app.wifi.core.util.wifi;

/** The WiFi radio: on or off. */
public enum WifiState {
    ENABLED, DISABLED
}
