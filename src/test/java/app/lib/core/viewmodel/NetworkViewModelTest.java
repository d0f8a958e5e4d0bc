package app.lib.core.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.List;

import app.lib.core.util.wifi.GpsState;
import app.wifi.connect.WifiInfo2;
import app.wifi.core.util.wifi.WifiState;

@RunWith(RobolectricTestRunner.class)
public class NetworkViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void scanListKeepsStrongestRowPerSsidAndRadioOffEmptiesIt() {
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "aa:00", "[WPA2-PSK-CCMP]", -70, 2412),
                ShadowScanResult.newInstance("Home", "aa:01", "[WPA2-PSK-CCMP]", -50, 5180),
                ShadowScanResult.newInstance("", "aa:02", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "aa:03", "[ESS]", -60, 2412)));
        NetworkViewModel vm = new NetworkViewModel(app);
        List<WifiInfo2> list = vm.wifiList.getValue();
        assertEquals(2, list.size());
        assertEquals("Home", list.get(0).SSID());
        assertEquals(-50, list.get(0).level());
        assertTrue(list.get(0).isEncrypt());
        assertFalse(list.get(1).isEncrypt());
        assertEquals(WifiState.ENABLED, vm.wifiState.getValue());
        assertNull(vm.currentWifi.getValue());

        wifi.setWifiEnabled(false);
        vm.startScan();
        assertEquals(0, vm.wifiList.getValue().size());
        vm.openWifi();
        assertEquals(WifiState.ENABLED, vm.wifiState.getValue());
        assertEquals(GpsState.ENABLED, vm.gpsStateLive.getValue());
    }
}
