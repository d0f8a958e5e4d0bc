/*
 * Copies scan or connection fields into plain public fields, then derives a lock state, a security
 * label and the detail rows from them. The capabilities string drives both isEncrypt and security,
 * and the connection-only fields appear on the detail page only when the item is connected.
 */
package app.wifi.connect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.zenreren.sdk.aip.ui.DeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A network with its fields copied, so it can travel in a Bundle.
 */
public class WifiItem implements WifiInfo2, Serializable {
    public String ssid;
    public String bssid;
    public String capabilities;
    public int level;
    public int frequency;
    /** Mbps, known only for the connection. */
    public int linkSpeed = -1;
    /** IPv4 as an int, known only for the connection. */
    public int ipAddress;
    public boolean connected;

    /**
     * Scan rows keep connected false, linkSpeed -1 and ipAddress 0, so createArgsList shows no
     * speed or IP for them.
     */
    public static WifiItem of(ScanResult result) {
        WifiItem item = new WifiItem();
        item.ssid = result.SSID;
        item.bssid = result.BSSID;
        item.capabilities = result.capabilities;
        item.level = result.level;
        item.frequency = result.frequency;
        return item;
    }

    /**
     * ssid and capabilities come from the caller, not from info, and the result is always marked
     * connected.
     */
    public static WifiItem of(WifiInfo info, String ssid, String capabilities) {
        WifiItem item = new WifiItem();
        item.ssid = ssid;
        item.bssid = info.getBSSID();
        item.capabilities = capabilities;
        item.level = info.getRssi();
        item.frequency = info.getFrequency();
        item.linkSpeed = info.getLinkSpeed();
        item.ipAddress = info.getIpAddress();
        item.connected = true;
        return item;
    }

    @Override
    public String SSID() {
        return ssid;
    }

    @Override
    public String name() {
        return ssid;
    }

    @Override
    public int level() {
        return level;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isEncrypt() {
        String c = capabilities == null ? "" : capabilities;
        return c.contains("WEP") || c.contains("WPA") || c.contains("PSK") || c.contains("EAP") || c.contains("SAE");
    }

    /** "WPA2", "WEP", ... or "开放" for an open network. */
    public String security() {
        // SAE is tested first because a string like "[RSN-PSK+SAE-CCMP]" also contains RSN and
        // PSK, and it gives WPA3. "[WPA2-PSK-CCMP]" gives WPA2, and a string that only isEncrypt
        // matches, such as "[PSK]", gives "加密".
        String c = capabilities == null ? "" : capabilities;
        if (c.contains("SAE")) return "WPA3";
        if (c.contains("EAP")) return "802.1x EAP";
        if (c.contains("WPA2") || c.contains("RSN")) return "WPA2";
        if (c.contains("WPA")) return "WPA";
        if (c.contains("WEP")) return "WEP";
        return isEncrypt() ? "加密" : "开放";
    }

    @Override
    public List<ArgsEntry> createArgsList(Context context) {
        List<ArgsEntry> list = new ArrayList<>();
        // Maps RSSI linearly from -100 dBm (0%) to -55 dBm (100%), clamped outside that range: -70
        // gives 30 * 100 / 45 = 66 with integer division.
        int percent = level <= -100 ? 0 : level >= -55 ? 100 : (level + 100) * 100 / 45;
        list.add(new ArgsEntry("信号强度", percent + "%"));
        list.add(new ArgsEntry("安全性", security()));
        // A frequency of 0 is left out; anything above 4900 MHz shows as 5GHz, so 2437 gives
        // 2.4GHz.
        if (frequency > 0) {
            list.add(new ArgsEntry("频率", frequency > 4900 ? "5GHz" : "2.4GHz"));
        }
        if (connected && linkSpeed > 0) {
            list.add(new ArgsEntry("连接速度", linkSpeed + "Mbps"));
        }
        if (connected && ipAddress != 0) {
            list.add(new ArgsEntry("IP地址", DeviceInfo.intToIp(ipAddress)));
        }
        if (!TextUtils.isEmpty(bssid)) {
            list.add(new ArgsEntry("MAC地址", bssid));
        }
        return list;
    }
}
