package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import com.box.wifihomelib.config.BaseConfigManager;
import com.google.gson.Gson;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.appinfo.XzSdkInfo;
import com.zenreren.adsdk.core.appinfo.XzUnionSdkInfo;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.network.ApiClient2;
import app.network.Constants;
import app.network.ServerConfig;
import app.notification.NotificationRedDotManager;
import app.sysevent.SystemEventManager;
import app.util.SpUtils;
import app.wifi.connect.WifiConnectorImpl;
import device.info.PhoneUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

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

    /**
     * Main-process set-up. LauncherApplication's second argument is a debug flag (it logs it as
     * BuildConfig.DEBUG), not a main-process flag: init only runs in the main process. The stored
     * user id is set before the ad SDK and the base-info request read it; with none stored the
     * device registers first.
     */
    public static void init(Application app, boolean debug) {
        application = app;
        AppContext.debug = debug;
        JkLogUtils.i(TAG, "init debug:" + debug);
        Constants.AppInfo.userId = SpUtils.getString(Constants.ParamKeys.userIdKey);
        Constants.AppInfo.registerTime = SpUtils.getString(Constants.ParamKeys.registerTimeKey);
        initAdSdk(app, debug);
        if (TextUtils.isEmpty(Constants.AppInfo.userId)) {
            register(app, debug);
        } else {
            BaseConfigManager.getInstance().requestBaseConfig();
        }
        SystemEventManager.register(app);
        NotificationRedDotManager.registerSplashReceiver(app);
    }

    /**
     * ApiService.register: the answer's user id and time are set and stored and the ad SDK is given
     * them; then the base config is asked for. A failed request leaves register and base config to
     * the next start.
     */
    private static void register(Application app, boolean debug) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(PhoneUtils.buildRequestParams(debug)));
        ApiClient2.getInstance(ServerConfig.baseUrl).getApi().register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.resCode == 0 && response.data != null) {
                        Constants.AppInfo.userId = response.data.userId;
                        Constants.AppInfo.registerTime = response.data.registerTime;
                        SpUtils.putString(Constants.ParamKeys.userIdKey, response.data.userId);
                        SpUtils.putString(Constants.ParamKeys.registerTimeKey, response.data.registerTime);
                        SpUtils.putBoolean("wifi_box_register", true);
                        initAdSdkInfo(app, debug);
                    }
                    BaseConfigManager.getInstance().requestBaseConfig();
                }, error -> JkLogUtils.e(TAG, "not registered: " + error));
    }

    /**
     * Starts the ad layer: the log switch first (the union start reads it), then the app's identity
     * (app code, channel, user id, device parameters) and the union SDKs. The project gives no union
     * app ids, so only the own SDK starts here; the splash starts Kuaishou with its id. The ad server
     * is reached only when an ad is asked for (address: system property xz.adsdk.server).
     */
    private static void initAdSdk(Application app, boolean debug) {
        XzAdSdkManager.get().openLog(debug);
        initAdSdkInfo(app, debug);
        XzAdSdkManager.get().initUnionSdk(app, new XzUnionSdkInfo.Builder().build());
    }

    private static void initAdSdkInfo(Application app, boolean debug) {
        XzAdSdkManager.get().initSdk(app, new XzSdkInfo.Builder()
                .setAppCode(Constants.AppInfo.productKey)
                .setChannel(Constants.AppInfo.channel)
                .setUserId(Constants.AppInfo.userId)
                .setCommonInfo(PhoneUtils.buildRequestParams(debug))
                .build());
    }

    public static Application getApplication() {
        return application;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    /** Called as each screen is created; nothing here reads which one it was. */
    public static void setActivityName(Activity activity) {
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
