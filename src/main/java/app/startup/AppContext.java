package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.box.wifihomelib.config.BaseConfigManager;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.appinfo.XzSdkInfo;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.network.Constants;
import app.sysevent.SystemEventManager;
import app.wifi.connect.WifiConnectorImpl;
import device.info.PhoneUtils;

/**
 * Holds the Application for code that has no Context of its own and runs the main-process library
 * set-up (LauncherApplication.initLibraries).
 */
public class AppContext {
    public static final String TAG = "AppContext";

    private static Application application;
    /** Debug flag given to init (LauncherApplication passes false: a release start). */
    public static boolean debug;
    /** Start of the current cold start in seconds, set by SplashActivity. */
    public static long bootTime;
    /** Simple name of the activity created last (BaseActivity, LsBaseActivity, SplashActivity). */
    public static String activityName;

    /**
     * Main-process set-up. LauncherApplication's second argument is a debug flag (it logs it as
     * BuildConfig.DEBUG), not a main-process flag: init only runs in the main process.
     */
    public static void init(Application app, boolean debug) {
        application = app;
        AppContext.debug = debug;
        JkLogUtils.i(TAG, "init debug:" + debug);
        initAdSdk(app, debug);
        BaseConfigManager.getInstance().requestBaseConfig();
        SystemEventManager.register(app);
    }

    /**
     * Starts the ad layer: the log switch first (the union start reads it), then the app's identity
     * (app code, channel, user id, device parameters) and the union SDKs. The project gives no union
     * app ids, so only the own SDK starts here; the splash starts Kuaishou with its id. The ad server
     * is reached only when an ad is asked for (address: system property xz.adsdk.server).
     */
    private static void initAdSdk(Application app, boolean debug) {
        XzAdSdkManager.get().openLog(debug);
        XzAdSdkManager.get().initSdk(app, new XzSdkInfo.Builder()
                .setAppCode(Constants.AppInfo.productKey)
                .setChannel(Constants.AppInfo.channel)
                .setUserId(Constants.AppInfo.userId)
                .setCommonInfo(PhoneUtils.buildRequestParams(debug))
                .build());
        XzAdSdkManager.get().initUnionSdk(app, new XzUnionSdkInfo.Builder().build());
    }

    public static Application getApplication() {
        return application;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static void setActivityName(Activity activity) {
        activityName = activity.getClass().getSimpleName();
    }

    /** The splash is no BaseActivity; it registers itself here as the current screen. */
    public static void registerLifecycle(Activity activity) {
        setActivityName(activity);
    }

    /** SSID of the connected Wi-Fi without quotes; "<unknown ssid>" when Android hides it. */
    public static String getWifiSsid() {
        return WifiConnectorImpl.getCurrentSsid(application);
    }
}
