/*
 * Tests WifiDetailFragment, the page MainActivity puts in its page container when a list row or
 * the status card title is tapped. Every test starts from two scanned networks, a WPA2 one named
 * Home and an open one named Cafe, with fine location granted. The helpers open the page, find it
 * again and fake a router that never finishes connecting; page() returning null is how a closed
 * page is detected. The password tests depend on connectWithPassword not idling, so the connecting
 * state can be checked before queued work runs, and they use idle(ms) to advance time for the
 * timeout.
 */
package com.box.wifihomelib.view.main;

import static app.ads.AdTestSupport.idle;
import static com.box.wifihomelib.view.main.WifiTestSupport.app;
import static com.box.wifihomelib.view.main.WifiTestSupport.connectTo;
import static com.box.wifihomelib.view.main.WifiTestSupport.grant;
import static com.box.wifihomelib.view.main.WifiTestSupport.networks;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.sendWifiState;
import static com.box.wifihomelib.view.main.WifiTestSupport.tap;
import static com.box.wifihomelib.view.main.WifiTestSupport.tapRow;
import static com.box.wifihomelib.view.main.WifiTestSupport.toast;
import static com.box.wifihomelib.view.main.WifiTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.dialog.AlertDialogFragment;
import com.box.wifihomelib.view.dialog.WifiConnectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ads.AdTestSupport;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import stubserver.XzAdServer;

/** The network detail page opened from the list or the status card of MainActivity's WiFi tab. */
@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest {
    /**
     * Rebuilt by each open helper; the page lookups read its fragment manager.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        reset();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        networks("Home:-50:[WPA2-PSK-CCMP]", "Cafe:-60");
    }

    /** Opens the detail of the list row. */
    WifiDetailFragment openRow(int row) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // The WiFi home is the fragment tagged tab_0, and the list lives in that fragment's child
        // fragment manager.
        WifiMainFragment home = (WifiMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_0");
        WifiListFragment list = (WifiListFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
        // Row indexes follow the list's order; the tests assert the name of the network they
        // expect at each row.
        tapRow(list.mRecyclerView, row);
        return page();
    }

    Fragment pageFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    WifiDetailFragment page() {
        Fragment f = pageFragment();
        // Returns null when the container is empty or holds another page, which is how the tests
        // see that the detail has closed.
        return f instanceof WifiDetailFragment ? (WifiDetailFragment) f : null;
    }

    /** Opens the detail of the connected network from the status card. */
    WifiDetailFragment openConnected() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        WifiMainFragment home = (WifiMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_0");
        // Tapping the status card title opens the detail of the connected network.
        tap(((WifiStatusFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_status)).mTvStatusTitle);
        return page();
    }

    /** Types the password and taps connect without running the main looper afterwards. */
    WifiConnectDialog connectWithPassword(WifiDetailFragment detail) {
        // On a secured network the operate button shows the password dialog rather than connecting
        // at once.
        tap(detail.mBtnOperate);
        WifiConnectDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last WifiConnectDialog found among the activity's fragments.
            if (f instanceof WifiConnectDialog) dialog = (WifiConnectDialog) f;
        }
        dialog.mEtWifiPw.setText("secret");
        // The click below bypasses tap so that the looper does not run, so the tap throttle that
        // tap would clear is cleared here instead.
        reset();
        dialog.getDialog().findViewById(R.id.btn_wifi_yes).performClick();
        return dialog;
    }

    /** The system's state while the router refuses the password: not connected. */
    static void routerRefuses() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a WiFi network stuck in CONNECTING, so the app never sees a completed
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
    }

    @Test
    public void detailShowsTheFeedAdOfItsLocation() {
        AdTestSupport servers = new AdTestSupport(new XzAdServer());
        try {
            // Caches the ad config for this location, so the detail's feed ad asks the stub server
            // for it.
            AdTestSupport.cacheConfig("network_details_feed_draw");
            // the splash starts the Kuaishou SDK before any screen asks for an ad
            KsAdSDK.init(app(), new SdkConfig.Builder().appId("YOUR_KS_APP_ID").build());
            WifiDetailFragment detail = openRow(1);
            // The ad view is attached after the page opens; exactly this one location must have
            // been requested.
            AdTestSupport.await(() -> detail.layoutAd.getChildCount() > 0);
            assertEquals("network_details_feed_draw", servers.askedLocations());
        } finally {
            // Stops the stub servers even when an assertion fails.
            servers.stop();
        }
    }

    @Test
    public void openNetworkConnectsAndThePageCloses() {
        WifiDetailFragment detail = openRow(1);
        assertEquals("Cafe", detail.wifi.name());
        // The detail list has one row for each entry the network's createArgsList builds.
        assertEquals(detail.wifi.createArgsList(activity).size(), detail.mRecyclerView.getAdapter().getItemCount());
        // An open network connects on this tap with no dialog; the success toast follows and the
        // page closes.
        tap(detail.mBtnOperate);
        assertEquals("连接成功", toast());
        assertNull(page());
        // WifiInfo reports the SSID wrapped in double quotes.
        assertEquals("\"Cafe\"", wifi().getConnectionInfo().getSSID());
    }

    @Test
    public void passwordDialogConnectsAndTheDetailShowsConnectingUntilConnected() {
        WifiDetailFragment detail = openRow(0);
        assertEquals("Home", detail.wifi.name());
        connectWithPassword(detail);
        // Before the looper runs, the button already shows the connecting text and is disabled.
        assertEquals("连接中...", detail.mBtnOperate.getText().toString());
        assertFalse(detail.mBtnOperate.isEnabled());
        // Running the queued work completes the connect on the shadow, which toasts success and
        // closes the page.
        idle(0);
        assertEquals("连接成功", toast());
        assertNull(page());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndTheButtonComesBack() {
        WifiDetailFragment detail = openRow(0);
        connectWithPassword(detail);
        // Installed after the click but before idling, so the app finds the network still
        // connecting.
        routerRefuses();
        idle(0);
        // A disconnect that arrives while connecting is reported as a wrong password, and the
        // button returns to its connect text, enabled.
        sendWifiState(NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals("连接失败，请检查密码后重试", toast());
        assertEquals(activity.getString(R.string.wifi_connect_now), detail.mBtnOperate.getText().toString());
        assertTrue(detail.mBtnOperate.isEnabled());
    }

    @Test
    public void noAnswerFromTheRouterTimesOutAfter15Seconds() {
        WifiDetailFragment detail = openRow(0);
        connectWithPassword(detail);
        routerRefuses();
        // At 14 s the page is still open; the next second crosses the 15 s limit, which toasts and
        // closes the page.
        idle(14_000);
        assertTrue(detail == page());
        idle(1_000);
        assertEquals("当前路由器有误，连接失败", toast());
        assertNull(page());
    }

    @Test
    public void forgetRemovesTheAppsNetworkAndClosesThePage() {
        // connectTo saves a configuration through addNetwork, so the app finds a saved network to
        // forget.
        connectTo("Home");
        WifiDetailFragment detail = openConnected();
        tap(detail.mBtnOperate);
        assertNull(page());
        // After forgetting, no configured networks remain.
        assertTrue(wifi().getConfiguredNetworks().isEmpty());
    }

    @Test
    public void forgetOfANetworkTheAppDidNotSaveOffersTheSystemPicker() {
        connectTo("Home");
        // Removing the saved configuration first leaves the app nothing of its own to forget, so
        // it shows the alert instead.
        wifi().removeNetwork(wifi().getConfiguredNetworks().get(0).networkId);
        WifiDetailFragment detail = openConnected();
        // Cleared so that the next started activity read below is the system picker.
        shadowOf(app()).clearNextStartedActivities();
        tap(detail.mBtnOperate);
        AlertDialogFragment alert = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) alert = (AlertDialogFragment) f;
        }
        assertEquals(activity.getString(R.string.wifi_forget_failed_title), alert.mTitleTv.getText().toString());
        tap(alert.mPositiveTv);
        // The alert's positive button opens the system WiFi picker, and the page closes.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(app()).getNextStartedActivity().getAction());
        assertNull(page());
    }
}
