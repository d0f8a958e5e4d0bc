package app.sysevent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.box.wifihomelib.ad.out.OutCleanActivity;
import com.box.wifihomelib.ad.out.OutSmallCleanActivity;
import com.box.wifihomelib.ad.out.RechargeActivity;
import com.box.wifihomelib.ad.out.WifiStatusActivity;
import com.box.wifihomelib.config.control.ControlManager;
import com.facebook.ads.BaseLockActivity;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.ads.AdManager;
import app.base.AdFlags;
import app.lifecycle.AppLifecycleCallbacks;
import app.lifecycle.LockScreenManager;
import app.startup.AppContext;
import app.util.SpUtils;
import app.util.config.AppConfigManager;

/**
 * Hub of the system events that open the out-of-app screens, registered from the app's start
 * (AppContext.init). Each screen opens only while ControlManager allows its ad location.
 * <ul>
 * <li>screen off: the lock screen (BaseLockActivity, "isOff"), unless it already shows or a page
 * opened from it waits for the unlock (pendingUnlock);</li>
 * <li>unlock (user present): pendingUnlock ends; the out-of-app clean (OutCleanActivity);</li>
 * <li>power connected / disconnected: "CONNECTED" / "DISCONNECTED" on the bus for a charging screen
 * that shows; otherwise the charging screen (RechargeActivity, "isRecharge", "locationCode") once
 * its feed ad is preloaded;</li>
 * <li>battery low, Wi-Fi connected / disconnected: the pop-up (WifiStatusActivity);</li>
 * <li>package added: the quick clean (OutSmallCleanActivity).</li>
 * </ul>
 * The pop-ups and clean pages open only while the app is in the background.
 */
public class SystemEventManager extends BroadcastReceiver {
    public static final String TAG = "SystemEventManager";
    public static final String LOCK_SCREEN = "lock_screen";
    public static final String OUT_CLEAN = "out_clean_full_video";
    public static final String INSTALL_CLEAN = "install_clean_full_video";
    public static final String CHARGE_START = "battery_charge_start";
    public static final String CHARGE_END = "battery_charge_end";

    /**
     * Set when a lock-screen news item opens its page over the keyguard; cleared when the lock
     * screen shows again or the user unlocks.
     */
    public static boolean pendingUnlock;
    /** Wi-Fi state last seen (CONNECTED or DISCONNECTED); null before the first network event. */
    public static NetworkInfo.State wifiState;

    public static void register(Application application) {
        LockScreenManager.getInstance(application).init();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        SystemEventManager receiver = new SystemEventManager();
        application.registerReceiver(receiver, filter);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addDataScheme("package");
        application.registerReceiver(receiver, packages);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        JkLogUtils.i(TAG, "onReceive " + action);
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                if (!pendingUnlock && !BaseLockActivity.isResume && canShow(LOCK_SCREEN)) {
                    AdFlags.isLocking = true;
                    open(context, new Intent(context, BaseLockActivity.class).putExtra("isOff", true));
                }
                break;
            case Intent.ACTION_USER_PRESENT:
                pendingUnlock = false;
                if (AppLifecycleCallbacks.isInBackground() && canShow(OUT_CLEAN)) {
                    open(context, new Intent(context, OutCleanActivity.class)
                            .putExtra("locationCode", OUT_CLEAN).putExtra("isPreload", false));
                }
                break;
            case Intent.ACTION_POWER_CONNECTED:
                onPowerChanged(context, true);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                onPowerChanged(context, false);
                break;
            case Intent.ACTION_BATTERY_LOW:
                openStatus(context, WifiStatusActivity.TYPE_BATTERY_LOW, false);
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return;
                }
                NetworkInfo.State state = info.getState();
                if (state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.DISCONNECTED) {
                    return;
                }
                NetworkInfo.State previous = wifiState;
                wifiState = state;
                // The first state (the sticky answer to the registration) and repeats open nothing.
                if (previous != null && previous != state) {
                    openStatus(context, WifiStatusActivity.TYPE_WIFI, state == NetworkInfo.State.CONNECTED);
                }
                break;
            case Intent.ACTION_PACKAGE_ADDED:
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                        && AppLifecycleCallbacks.isInBackground() && canShow(INSTALL_CLEAN)) {
                    open(context, new Intent(context, OutSmallCleanActivity.class)
                            .putExtra("locationCodeFullVideo", INSTALL_CLEAN).putExtra("isPreload", false));
                }
                break;
        }
    }

    private void onPowerChanged(Context context, boolean connected) {
        if (connected) {
            // Every plug-in is a new charge start, also when no charging screen opens for it.
            SpUtils.putLong("batteryChargeStart", System.currentTimeMillis());
        }
        AppConfigManager.getInstance().post(connected ? "CONNECTED" : "DISCONNECTED", true);
        String code = connected ? CHARGE_START : CHARGE_END;
        if (RechargeActivity.isForeground || !canShow(code)) {
            return;
        }
        Intent intent = new Intent(context, RechargeActivity.class)
                .putExtra("isRecharge", connected).putExtra("locationCode", code);
        // The screen shows the preloaded feed ad; it opens whatever the preload answers.
        AdManager.getInstance().preloadFeedExpressAd2(context, code, new IXzPreloadFeedExpressAdResultListener() {
            @Override
            public void preloadSuccess() {
                open(context, intent);
            }

            @Override
            public void preloadFailed(String msg) {
                open(context, intent);
            }
        });
    }

    /** WifiStatusActivity for battery low (no countdown) or a Wi-Fi change (auto countdown). */
    private void openStatus(Context context, String type, boolean connected) {
        String code = WifiStatusActivity.TYPE_BATTERY_LOW.equals(type) ? "battery_low"
                : connected ? "wifi_connect" : "wifi_disconnect";
        if (!AppLifecycleCallbacks.isInBackground() || !canShow(code)) {
            return;
        }
        Intent intent = new Intent(context, WifiStatusActivity.class)
                .putExtra("type", type)
                .putExtra("wifi_connected", connected)
                .putExtra("isAuto", WifiStatusActivity.TYPE_WIFI.equals(type));
        if (connected) {
            intent.putExtra("wifi_ssid", AppContext.getWifiSsid());
        }
        open(context, intent);
    }

    private static boolean canShow(String locationCode) {
        return ControlManager.getInstance().canShow(locationCode);
    }

    private static void open(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
