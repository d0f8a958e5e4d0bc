/*
 * Lists the devices on the current WiFi network. The DHCP info is read on the caller's thread, and
 * a new background thread builds the list and posts it to devices. This phone always comes first,
 * then the gateway when DHCP knows it, then every completed neighbour row of the kernel ARP table
 * apart from the gateway and this phone. When the table cannot be read, the list holds only the
 * phone and the gateway.
 */
package app.lib.core.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.lib.core.util.network.scan.DeviceInfo;

/**
 * The devices on the current WiFi network: this phone, the gateway, and the neighbours the system's
 * ARP table knows. Nothing is sent to the network.
 */
public class ConnectedDeviceViewModel extends AndroidViewModel {
    /**
     * The kernel neighbour table: one header line, then one whitespace-separated row per
     * neighbour.
     */
    public static final String ARP_TABLE = "/proc/net/arp";

    public final MutableLiveData<List<DeviceInfo>> devices = new MutableLiveData<>();

    public ConnectedDeviceViewModel(@NonNull Application application) {
        super(application);
    }

    /** Lists the devices in the background and posts them to devices. */
    public void startScan() {
        WifiManager wifiManager = (WifiManager) getApplication().getSystemService(Context.WIFI_SERVICE);
        // May be null. readDevices treats null like zero addresses, which leaves out the gateway
        // row.
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // Each call starts a new thread. Overlapping scans post independently, and whichever
        // finishes last is the value that stays.
        new Thread(() -> devices.postValue(readDevices(dhcp)), "device-scan").start();
    }

    private List<DeviceInfo> readDevices(DhcpInfo dhcp) {
        List<DeviceInfo> list = new ArrayList<>();
        // Type 1 marks this phone, named by its model plus the "(本机)" suffix.
        list.add(new DeviceInfo(1, Build.MODEL + "(本机)"));
        // An address of 0 means DHCP has none, so gateway stays null and no router row is added.
        String gateway = dhcp == null || dhcp.gateway == 0 ? null : com.zenreren.sdk.aip.ui.DeviceInfo.intToIp(dhcp.gateway);
        String self = dhcp == null || dhcp.ipAddress == 0 ? null : com.zenreren.sdk.aip.ui.DeviceInfo.intToIp(dhcp.ipAddress);
        if (gateway != null) {
            list.add(new DeviceInfo(0, "路由器 " + gateway));
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            // Skips the column header line.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits on runs of whitespace, so column padding does not create empty fields.
                String[] cols = line.trim().split("\\s+");
                // IP address, HW type, Flags, HW address, Mask, Device; flags 0x0 = incomplete
                if (cols.length < 4 || "0x0".equals(cols[2]) || "00:00:00:00:00:00".equals(cols[3])) continue;
                // The gateway and this phone are already listed or are this phone, so they are
                // skipped. A null gateway or self never equals a column.
                if (cols[0].equals(gateway) || cols[0].equals(self)) continue;
                // Neighbours are named by their IP address and have type 0.
                list.add(new DeviceInfo(0, cols[0]));
            }
        } catch (IOException e) {
            // not readable for apps on newer systems: phone and gateway only
        }
        return list;
    }
}
