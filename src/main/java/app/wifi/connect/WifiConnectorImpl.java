/*
 * Asks the system WifiManager for the current connection and strips the quotes around the SSID it
 * reports.
 */
package app.wifi.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the current WiFi connection.
 */
public class WifiConnectorImpl {

    /** The connected SSID without quotes; "<unknown ssid>" when it can't be read, "" without WiFi. */
    public static String getCurrentSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? "" : unquote(info.getSSID());
    }

    public static String unquote(String ssid) {
        // Strips only one pair of surrounding quotes: a quoted "Home" gives Home, while a lone
        // quote character is too short and comes back as is; null becomes "".
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }
}
