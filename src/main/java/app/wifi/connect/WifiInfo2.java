/*
 * Lets list rows and the detail page treat scan results and the current connection alike; detail
 * rows come as ArgsEntry name/value pairs built with a Context.
 */
package app.wifi.connect;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

/**
 * A WiFi network as the screens show it: a scan row or the current connection. Every instance the
 * view models emit is a {@link WifiItem}.
 */
public interface WifiInfo2 {

    /** The SSID without quotes; matches a connection with its scan row. */
    String SSID();

    /** The name shown to the user. */
    String name();

    /** RSSI in dBm. */
    int level();

    /** True for the current network, also on its scan row. */
    boolean isConnected();

    /** True when the network needs a password (WEP, WPA, PSK, EAP, SAE). */
    boolean isEncrypt();

    /** The rows of the detail page. */
    List<ArgsEntry> createArgsList(Context context);

    /**
     * One label/value row of the detail page; it is Serializable so a list of rows can be passed
     * in a Bundle.
     */
    class ArgsEntry implements Serializable {
        public String name;
        public String value;

        public ArgsEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
