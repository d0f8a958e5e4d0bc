/*
 * Covers the WiFi tab of MainActivity: the header subtitle, the network list, the status card and
 * the screens reached from them. Each test sets the shadowed WiFi state first, then calls open.
 * open builds MainActivity, idles once, picks the home, status and list fragments and clears the
 * started-activity record, so later checks see only screens that the test's own taps start.
 * Connection changes are delivered with sendWifiState; started screens are checked as recorded
 * intents, and a test builds one itself only when it needs that screen to run.
 */
package com.box.wifihomelib.view.main;

import static app.ads.AdTestSupport.idle;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.view.main.WifiTestSupport.app;
import static com.box.wifihomelib.view.main.WifiTestSupport.connectTo;
import static com.box.wifihomelib.view.main.WifiTestSupport.grant;
import static com.box.wifihomelib.view.main.WifiTestSupport.networks;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.sendWifiState;
import static com.box.wifihomelib.view.main.WifiTestSupport.tap;
import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static com.box.wifihomelib.view.main.WifiTestSupport.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.AboutActivity;
import com.box.wifihomelib.view.activity.FeedbackActivity;
import com.box.wifihomelib.view.activity.SettingsActivity;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WiFi tab of MainActivity: home, status card, network list. */
@RunWith(RobolectricTestRunner.class)
public class WifiHomeTest {
    MainActivity activity;
    WifiMainFragment home;
    WifiStatusFragment status;
    WifiListFragment list;

    @Before
    public void setUp() {
        reset();
        // Location and storage are granted for every test in this class.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        home = (WifiMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_0");
        status = (WifiStatusFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_status);
        list = (WifiListFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_wifi_list);
        // Drops anything started during setup, so checks of started screens see only what a tap
        // starts.
        shadowOf(app()).clearNextStartedActivities();
    }

    @Test
    public void homeListsNetworksRefreshesOnPullAndOpensSettings() {
        networks("Home:-50:[WPA2-PSK-CCMP]", "Cafe:-65");
        open();
        // Nothing is connected yet, so the header shows the second subtitle.
        assertEquals(activity.getString(R.string.wifi_head_subtitle_2), home.mTvAppSubtitle.getText().toString());
        assertEquals(2, list.adapter.getItemCount());

        networks("Home:-50:[WPA2-PSK-CCMP]", "Cafe:-65", "Library:-80");
        // The pull-to-refresh listener is called directly; it is an inner class of the home
        // fragment, hence home.new.
        home.new RefreshListener().onRefresh(home.refreshLayout);
        idle(0);
        // After the rescan the list also holds the third network.
        assertEquals(3, list.adapter.getItemCount());

        connectTo("Home");
        // The header moves to the first subtitle after the CONNECTED broadcast.
        sendWifiState(NetworkInfo.DetailedState.CONNECTED);
        assertEquals(activity.getString(R.string.wifi_head_subtitle_1), home.mTvAppSubtitle.getText().toString());

        tap(home.getView().findViewById(R.id.iv_home_setting));
        startedScreen(SettingsActivity.class);
        // Robolectric only records started activities, so the settings screen is built here to tap
        // its About and Feedback entries in turn.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_settings_about));
        startedScreen(AboutActivity.class);
        tap(settings.findViewById(R.id.tv_settings_feedback));
        startedScreen(FeedbackActivity.class);
    }

    @Test
    public void statusCardShowsTheConnectionAndRoutesItsTaps() {
        // The list keeps the strongest row of each SSID and drops hidden ones.
        networks("Home:-70:[WPA2-PSK-CCMP]", "Cafe:-80", "Cafe:-60", ":-40");
        // Home is connected, so it is expected on the status card and not in the list; the list
        // keeps only Cafe, at its -60 reading.
        connectTo("Home");
        open();
        assertEquals("Home", status.mTvStatusTitle.getText().toString());
        assertEquals("已连接", status.mTvStatusSubtitle.getText().toString());
        assertEquals("66%", status.mTvStrengthTitle.getText().toString());
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Cafe", list.displayList.get(0).name());
        assertEquals(-60, list.displayList.get(0).level());

        View card = status.getView();
        // The card's two tool areas start their activities, while the title tap opens the detail
        // inside MainActivity.
        tap(card.findViewById(R.id.v_anti_rub_net));
        startedScreen(WifiAntiRubNetActivity.class);
        tap(card.findViewById(R.id.v_speed_test));
        startedScreen(WifiSpeedTestActivity.class);
        tap(status.mTvStatusTitle);
        WifiDetailFragment detail = (WifiDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
        assertEquals("Home", detail.wifi.name());
        // The detail of a connected network offers to cancel the save instead of connecting.
        assertEquals(activity.getString(R.string.wifi_cancel_save_now), detail.mBtnOperate.getText().toString());
    }

    @Test
    public void wifiOffShowsTheOpenButtonAndTheListTipUntilWifiIsOpened() {
        // Turned off before open, so the first draw shows the disabled state on the card and in
        // the list.
        wifi().setWifiEnabled(false);
        open();
        assertEquals("未打开", status.mTvStatusTitle.getText().toString());
        assertEquals(activity.getString(R.string.wifi_open_now), status.mBtnSpeedupOrOpen.getText().toString());
        assertEquals(activity.getString(R.string.wifi_disable), list.mTvTipTitle.getText().toString());
        assertEquals(View.VISIBLE, list.mDisconnectLay.getVisibility());

        // Tapping the open button enables WiFi on the shadow, and the subtitle moves to the third
        // status title.
        tap(status.mBtnSpeedupOrOpen);
        assertTrue(wifi().isWifiEnabled());
        assertEquals(activity.getString(R.string.wifi_status_title_3), status.mTvStatusSubtitle.getText().toString());
    }

    @Test
    public void locationOffShowsItsTipAndTheButtonOpensLocationSettings() {
        LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With location off, the list shows its GPS tip and an enable button.
        shadowOf(location).setLocationEnabled(false);
        open();
        assertEquals(activity.getString(R.string.gps_disable), text(list.getView(), R.id.tv_tip_title));
        assertEquals(View.VISIBLE, list.mDisconnectLay.getVisibility());
        tap(list.getView().findViewById(R.id.btn_enable));
        // The enable button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void optimizeRunRedrawsTheCardAndReconnectShowsTheStrength() {
        // Cleared because the static flag keeps its value between tests.
        WifiOptimizeActivity.optimized = false;
        networks("Home:-70");
        connectTo("Home");
        open();
        // With a connected network the home shows an optimize guide dialog, found by its tag; its
        // button starts the optimize screen.
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WifiOptimizeGuideDialog"))
                .getDialog().findViewById(R.id.btn_dialog_wifi_optimize));
        // The recorded intent is built into a running activity, so its run can finish and store
        // the static rate that the card reads.
        Robolectric.buildActivity(WifiOptimizeActivity.class, startedScreen(WifiOptimizeActivity.class)).setup();
        // Five simulated seconds let the optimize run end.
        idle(5000);
        assertEquals("已为你加速", status.mTvSpeedup.getText().toString());
        // The card shows the same rate that the optimize screen stored.
        assertEquals(String.valueOf(WifiOptimizeActivity.optimizeRate), status.tvSpeedNum.getText().toString());

        // An off-and-on cycle, each step announced by its broadcast, must bring the strength label
        // back into view.
        wifi().setWifiEnabled(false);
        sendWifiState(NetworkInfo.DetailedState.DISCONNECTED);
        wifi().setWifiEnabled(true);
        sendWifiState(NetworkInfo.DetailedState.CONNECTED);
        assertEquals(View.VISIBLE, status.mTvStrengthTitle.getVisibility());
    }
}
