/*
 * Wraps WifiManager and ConnectivityManager for the WiFi screens. A receiver registered on the
 * application context listens for radio, scan, network-state and connectivity broadcasts. Scan
 * broadcasts re-read only the list, while all others call refresh, which re-reads radio state,
 * current network and list. Every value is set with setValue, so the receiver, the constructor and
 * the public calls must all run on the main thread. connect, forget, startScan and openWifi update
 * the LiveData themselves right away, and the broadcasts correct the values later. onCleared
 * unregisters the receiver and drops connect's pending posts.
 */
package app.lib.core.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.lib.core.util.wifi.GpsState;
import app.util.LocationManager;
import app.wifi.connect.WifiConnectorImpl;
import app.wifi.connect.WifiInfo2;
import app.wifi.connect.WifiItem;
import app.wifi.core.util.wifi.WifiState;

/**
 * The WiFi state of the device for the WiFi screens: radio state, current network, scan list and
 * connection state, and the scan/enable/connect/forget calls. Every value is emitted once at
 * construction and again after each broadcast and each own WifiManager call.
 */
public class NetworkViewModel extends AndroidViewModel {

    /**
     * Only ENABLED or DISABLED is ever set. During enabling, disabling or an unknown state the
     * previous value stays.
     */
    public final MutableLiveData<WifiState> wifiState = new MutableLiveData<>();
    /** DISABLED while the WiFi radio is off, else ENABLED. */
    public final MutableLiveData<GpsState> gpsStateLive = new MutableLiveData<>();
    /** The connected network, null when none. */
    public final MutableLiveData<WifiInfo2> currentWifi = new MutableLiveData<>();
    /**
     * connectedWifiLive and wifiLiveData are the same object as currentWifi.
     */
    public final MutableLiveData<WifiInfo2> connectedWifiLive = currentWifi;
    public final MutableLiveData<WifiInfo2> wifiLiveData = currentWifi;
    /** Scan rows: one per SSID (the strongest), strongest first. */
    public final MutableLiveData<List<WifiInfo2>> wifiList = new MutableLiveData<>();
    /**
     * The same object as wifiList.
     */
    public final MutableLiveData<List<WifiInfo2>> wifiListLive = wifiList;
    /**
     * The detailed connection state. The initial value comes from the active network of any type,
     * not only WiFi.
     */
    public final MutableLiveData<NetworkInfo.DetailedState> networkStateData = new MutableLiveData<>();
    public final MutableLiveData<NetworkInfo.DetailedState> networkStateLiveData = networkStateData;

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    /**
     * The main-thread handler for connect's deferred updates. It is cleared in onCleared.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registered without a handler, so onReceive runs on the main thread, where setValue is
     * allowed.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A network-state change sets the detailed state and then also falls through to a full
            // refresh.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    networkStateData.setValue(info.getDetailedState());
                }
            }
            // Scan results re-read only the list. Every other action, including connectivity
            // changes, re-reads everything.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                wifiList.setValue(readScanList());
            } else {
                refresh();
            }
        }
    };

    public NetworkViewModel(@NonNull Application application) {
        super(application);
        wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so it outlives any screen until onCleared
        // unregisters it.
        application.registerReceiver(receiver, filter);
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        // No active network counts as DISCONNECTED.
        networkStateData.setValue(active == null ? NetworkInfo.DetailedState.DISCONNECTED : active.getDetailedState());
        // Emits the first values of every LiveData before anyone observes.
        refresh();
    }

    /** Re-reads radio state, current network and scan list. */
    private void refresh() {
        int state = wifiManager.getWifiState();
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            wifiState.setValue(WifiState.ENABLED);
        } else if (state == WifiManager.WIFI_STATE_DISABLED) {
            wifiState.setValue(WifiState.DISABLED);
        }
        // Example: WIFI_STATE_ENABLING leaves wifiState at its old value but already sets
        // gpsStateLive to DISABLED.
        gpsStateLive.setValue(state == WifiManager.WIFI_STATE_ENABLED ? GpsState.ENABLED : GpsState.DISABLED);
        currentWifi.setValue(getCurrentWifi());
        // readScanList reads the current network again to mark the connected row.
        wifiList.setValue(readScanList());
    }

    public WifiInfo2 getConnectedWifi() {
        return getCurrentWifi();
    }

    /** The connected network read now, null when none (or its SSID can't be read). */
    public WifiInfo2 getCurrentWifi() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means the device is not connected to any network.
        if (info == null || info.getNetworkId() == -1) return null;
        String ssid = WifiConnectorImpl.unquote(info.getSSID());
        // Without location access the system reports the placeholder "<unknown ssid>", and that is
        // treated as no current network.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) return null;
        String capabilities = null;
        // Capabilities come from the first scan result with the same SSID. They stay null when the
        // network is not in the latest scan.
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (ssid.equals(r.SSID)) {
                    capabilities = r.capabilities;
                    break;
                }
            }
        }
        return WifiItem.of(info, ssid, capabilities);
    }

    private List<WifiInfo2> readScanList() {
        List<ScanResult> results = wifiManager.getScanResults();
        // With the radio anything but enabled, the list is empty even if cached results exist.
        if (results == null || wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return new ArrayList<>();
        }
        WifiInfo2 current = getCurrentWifi();
        Map<String, WifiItem> bySsid = new LinkedHashMap<>();
        for (ScanResult r : results) {
            // Hidden networks have an empty SSID and get no row.
            if (TextUtils.isEmpty(r.SSID)) continue;
            WifiItem old = bySsid.get(r.SSID);
            // Keeps the strongest result per SSID. For one SSID seen at -70 and at -50, the -50
            // result stays.
            if (old == null || old.level < r.level) {
                WifiItem item = WifiItem.of(r);
                // Matched by SSID only, so on a network with several access points the strongest
                // row is the one marked as connected.
                item.connected = current != null && r.SSID.equals(current.SSID());
                bySsid.put(r.SSID, item);
            }
        }
        List<WifiInfo2> list = new ArrayList<>(bySsid.values());
        // Sorts by descending level. dBm values are small, so the subtraction cannot overflow.
        Collections.sort(list, (a, b) -> b.level() - a.level());
        return list;
    }

    public void startScan() {
        // The return value is ignored. The list emitted next is the cached one, and fresh results
        // arrive with SCAN_RESULTS_AVAILABLE_ACTION.
        wifiManager.startScan();
        wifiList.setValue(readScanList());
    }

    /** Re-checks the location providers, starts location updates and scans. */
    public void startLocation() {
        LocationManager.getInstance().start();
        startScan();
    }

    /** Turns WiFi on; where apps may not (API 29+), opens the system WiFi panel instead. */
    public void openWifi() {
        if (!wifiManager.setWifiEnabled(true)) {
            Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS);
            // The activity is started from the application context, which requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }
        // Runs right away, so the radio is usually still enabling and wifiState keeps its old
        // value until the broadcast.
        refresh();
    }

    public boolean connect(WifiInfo2 wifi) {
        // A null password always produces an open configuration.
        return connect(wifi, null);
    }

    /**
     * Adds the network and connects to it. On success CONNECTING goes out after the caller has
     * returned, then the connection state read anew.
     */
    public boolean connect(WifiInfo2 wifi, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes.
        config.SSID = "\"" + wifi.SSID() + "\"";
        // Capabilities are known only for a WifiItem from a scan. Any other WifiInfo2 gets "",
        // which is handled as WPA below.
        String capabilities = wifi instanceof WifiItem && ((WifiItem) wifi).capabilities != null
                ? ((WifiItem) wifi).capabilities : "";
        // No key management is used when there is no password or the network is open. An encrypted
        // network with a null password is therefore added as open.
        if (password == null || !wifi.isEncrypt()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // The WEP key goes in slot 0 in quotes, the form for an ASCII key, and both open and
            // shared authentication are allowed.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            // Every non-WEP encrypted network, WPA2 included, gets WPA-PSK with the quoted
            // passphrase.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        }
        int networkId = wifiManager.addNetwork(config);
        // Short-circuits: enable runs only when addNetwork did not return -1, and reconnect runs
        // only when enable succeeded.
        boolean ok = networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
        if (ok) {
            // Both posts run on the main looper in order, after the caller has returned, so
            // observers see CONNECTING first and then the state read anew.
            handler.post(() -> networkStateData.setValue(NetworkInfo.DetailedState.CONNECTING));
            handler.post(() -> {
                NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                refresh();
                // CONNECTED is set only if a connected WiFi network is active when this runs.
                // Otherwise later broadcasts deliver the state.
                if (active != null && active.getType() == ConnectivityManager.TYPE_WIFI && active.isConnected()) {
                    networkStateData.setValue(NetworkInfo.DetailedState.CONNECTED);
                }
            });
        }
        // True means the system accepted the request, not that the connection came up.
        return ok;
    }

    /** Removes the saved network; false when the app can't find or remove it. */
    public boolean forget(WifiInfo2 wifi) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) return false;
        // Saved SSIDs are normally quoted, and the bare form is compared as well.
        String quoted = "\"" + wifi.SSID() + "\"";
        for (WifiConfiguration config : configs) {
            if (quoted.equals(config.SSID) || wifi.SSID().equals(config.SSID)) {
                // Only the first match is removed. If removing or saving fails, false is returned
                // and no LiveData changes.
                if (!wifiManager.removeNetwork(config.networkId) || !wifiManager.saveConfiguration()) {
                    return false;
                }
                WifiInfo2 current = getCurrentWifi();
                // the removed network is no longer the connection, even before the system says so
                currentWifi.setValue(current != null && wifi.SSID().equals(current.SSID()) ? null : current);
                // Re-read so that the connected flag of the removed network's row follows the
                // system's current state.
                wifiList.setValue(readScanList());
                return true;
            }
        }
        // Also the result when no saved configuration has that SSID.
        return false;
    }

    @Override
    protected void onCleared() {
        getApplication().unregisterReceiver(receiver);
        // Drops connect's pending posts so they do not set values after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null);
    }
}
