/*
 * Checks the WiFi status popup that a WiFi event opens when the app is in the background, and its
 * automatic countdown. WiFi state changes go in through SysEvents.send as network-state
 * broadcasts. The opened WifiStatusActivity is then built with Robolectric from the recorded
 * intent. The main looper's clock is advanced to drive the button's countdown. The first test
 * follows the countdown through to AppOutAnimationActivity; the second closes the popup partway
 * through and checks that nothing opens.
 */
package com.box.wifihomelib.ad.out;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import app.lifecycle.AppLifecycleCallbacks;
import app.ads.AdTestSupport;
import app.sysevent.SysEvents;
import app.sysevent.SystemEventManager;
import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class WifiStatusActivityTest {
    /**
     * Ad support started inside each test; it has to be stopped after the test so its work does
     * not reach the next test.
     */
    private AdTestSupport ads;

    @After
    public void tearDown() {
        // A test can fail before it assigns ads, so the null check keeps tearDown from adding a
        // NullPointerException on top of the real failure.
        if (ads != null) {
            ads.stop();
        }
    }

    /**
     * Builds a connected-capable WiFi NetworkInfo in the given state and delivers it as
     * NETWORK_STATE_CHANGED_ACTION with the info under EXTRA_NETWORK_INFO.
     */
    private static void wifi(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        SysEvents.send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    @Test
    public void wifiConnected_popupCountsDownToTheResultAnimation() {
        ads = SysEvents.ads("wifi_connect", "wifi_disconnect");
        // Marks the app as in the background and clears the recorded WiFi state, so the connect
        // event below is a real change that the popup path reacts to.
        AppLifecycleCallbacks.inBackground = true;
        SystemEventManager.wifiState = null;
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("HomeNet");
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(connection);

        // A disconnect on its own starts no screen; only the following CONNECTED event does.
        wifi(NetworkInfo.State.DISCONNECTED);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        wifi(NetworkInfo.State.CONNECTED);
        assertEquals(NetworkInfo.State.CONNECTED, SystemEventManager.wifiState);
        Intent opened = AdTestSupport.startedScreen(WifiStatusActivity.class);

        WifiStatusActivity page = Robolectric.buildActivity(WifiStatusActivity.class, opened).setup().get();
        assertEquals("当前连接:HomeNet", text(page, R.id.tv_out_wifi_name));
        // The speed text must hold one digit, a dot and two digits, for example 3.27Mb/s.
        assertTrue(text(page, R.id.tv_out_wifi_speed).matches("网速：\\d\\.\\d\\dMb/s，网速不给力"));
        assertTrue(SpUtils.getBoolean("wifi_connected_status", false));

        // The ad shows, then the button counts down by itself (the isAuto extra is kept).
        FrameLayout ad = page.findViewById(R.id.layout_ad);
        AdTestSupport.await(() -> ad.getChildCount() > 0);
        assertEquals("立即加速(3s)", text(page, R.id.btn_out_speed));
        // The button starts at 3s, so two seconds of main-looper time leave 1s; one more second
        // ends the countdown and opens the result animation with isAuto true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("立即加速(1s)", text(page, R.id.btn_out_speed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent result = AdTestSupport.startedScreen(AppOutAnimationActivity.class);
        assertEquals(AppOutAnimationActivity.OutType.WIFI_CONNECTED, result.getSerializableExtra("type"));
        assertTrue(result.getBooleanExtra("isAuto", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingDuringTheCountdownOpensNothing() {
        ads = SysEvents.ads("wifi_connect");
        // These extras are the ones the connect event produces, so the screen starts in
        // WiFi-connected mode with the automatic countdown running.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), WifiStatusActivity.class)
                .putExtra("type", WifiStatusActivity.TYPE_WIFI).putExtra("wifi_connected", true).putExtra("isAuto", true);
        WifiStatusActivity page = Robolectric.buildActivity(WifiStatusActivity.class, opened).setup().get();
        FrameLayout ad = page.findViewById(R.id.layout_ad);
        AdTestSupport.await(() -> ad.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("立即加速(1s)", text(page, R.id.btn_out_speed));
        // Closing at 1s left and then idling two seconds, past the countdown's end, shows that the
        // close stops the countdown: the page finishes and no animation screen is started.
        page.findViewById(R.id.iv_out_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
