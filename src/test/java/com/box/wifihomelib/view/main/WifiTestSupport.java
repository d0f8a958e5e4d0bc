/*
 * Static helpers shared by the WiFi screen tests. They shape what Robolectric's WifiManager,
 * connectivity and application shadows report, and they drive taps, state broadcasts and toast
 * reads. Helpers that touch the UI finish with AdTestSupport.idle(0), so queued work runs before
 * the test looks. reset clears statics that would leak from one test into the next; tap calls it
 * before every click, and tests call it themselves before building an activity.
 */
package com.box.wifihomelib.view.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;

import app.ads.AdTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sets up the device's WiFi in Robolectric's shadows; taps, texts and toasts of the WiFi screens. */
public class WifiTestSupport {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** Networks around: each "SSID:level:capabilities". */
    public static void networks(String... specs) {
        List<android.net.wifi.ScanResult> list = new ArrayList<>();
        for (String spec : specs) {
            // Splitting on ':' keeps a leading empty part, so ":-40" makes a network with an empty
            // SSID; with no third part the capabilities default to [ESS], an open network.
            String[] p = spec.split(":");
            // The running index is appended to a fixed BSSID prefix, so the third spec gets
            // 02:00:00:00:00:02; every result is placed at 2412 MHz.
            list.add(ShadowScanResult.newInstance(p[0], "02:00:00:00:00:0" + list.size(), p.length > 2 ? p[2] : "[ESS]",
                    Integer.parseInt(p[1]), 2412));
        }
        shadowOf(wifi()).setScanResults(list);
    }

    /** Joins the network as the system would (the app's own connect is not used). */
    public static void connectTo(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        int id = wifi().addNetwork(config);
        // Enabling with attemptConnect set and then reconnecting has the shadow join this saved
        // network.
        wifi().enableNetwork(id, true);
        wifi().reconnect();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** The system's WiFi state broadcast. */
    public static void sendWifiState(NetworkInfo.DetailedState state) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Only CONNECTED maps to State.CONNECTED; every other detailed state, CONNECTING included,
        // is sent as DISCONNECTED.
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state,
                ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED
                        ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app().sendBroadcast(intent);
        // Idles so that registered receivers handle the broadcast before the caller checks.
        AdTestSupport.idle(0);
    }

    /**
     * Per-test state the app keeps in statics: the time of the last accepted tap
     * (PackageUtils.isFastClick, behind UserManager.canClick, ignores a tap within 0.5 s of it) and
     * AndroidViewModelFactory's Application (the first test's, whose WifiManager shadow and
     * receivers this test doesn't see).
     */
    public static void reset() {
        // Zero lets the next tap through the throttle however little time has passed.
        app.util.PackageUtils.lastClickTime = 0L;
        try {
            java.lang.reflect.Field f = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            // With the static set to null, the next factory request creates a new instance tied to
            // the current Application.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of leaving stale state behind.
            throw new AssertionError(e);
        }
    }

    /** Lays the list out and taps its row (throttle reset first). */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Exactly 1080 wide and at most 4000 high; without a layout pass no view holders exist and
        // the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    public static void tap(View view) {
        // The throttle is cleared before every click, so taps in quick succession are all
        // accepted.
        reset();
        view.performClick();
        // Runs what the click queued, so results can be read at once.
        AdTestSupport.idle(0);
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    public static String toast() {
        // Idles first, so a toast shown by queued work is the latest one read.
        AdTestSupport.idle(0);
        return ShadowToast.getTextOfLatestToast();
    }
}
