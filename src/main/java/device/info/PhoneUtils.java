/*
 * Gathers app and device facts from the Application held by AppContext: the app label, screen
 * width, channel, install time, and a map of request parameters. buildRequestParams reads the
 * package info once and fills each entry under its Constants.ParamKeys key. Where the package info
 * cannot be read, it substitutes 0, 0L or an empty name. Every method dereferences
 * AppContext.getApplication(), so that must already be set.
 */
package device.info;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.network.Constants;
import app.startup.AppContext;

/** App and device facts, and the device parameters sent with ad requests. */
public class PhoneUtils {
    public static final String TAG = "PhoneUtils";

    public static String getAppName() {
        Application app = AppContext.getApplication();
        return String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    public static int getScreenWidth() {
        // Width in pixels from the current display metrics, so it follows the current orientation.
        return AppContext.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    /** Channel the build was made for; empty unless set in Constants.AppInfo. */
    public static String getChannel() {
        return Constants.AppInfo.channel;
    }

    /** First install time in milliseconds, as text. */
    public static String getFirstInstallTime() {
        PackageInfo info = packageInfo();
        // When the package info cannot be read, the text is "0".
        return String.valueOf(info == null ? 0L : info.firstInstallTime);
    }

    /**
     * Device and app parameters keyed by Constants.ParamKeys. With {@code isDebug} the map is also
     * logged.
     */
    public static Map<String, Object> buildRequestParams(boolean isDebug) {
        Application app = AppContext.getApplication();
        PackageInfo info = packageInfo();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // A HashMap, so the entries have no fixed order when the map is logged.
        Map<String, Object> map = new HashMap<>();
        map.put(Constants.ParamKeys.appCodeKey, Constants.AppInfo.productKey);
        map.put(Constants.ParamKeys.channelKey, getChannel());
        map.put(Constants.ParamKeys.userIdKey, Constants.AppInfo.userId);
        map.put(Constants.ParamKeys.appNameKey, getAppName());
        map.put(Constants.ParamKeys.pkgKey, app.getPackageName());
        // versionCode and versionName fall back to 0 and an empty string, so both keys are always
        // present.
        map.put(Constants.ParamKeys.versionCodeKey, info == null ? 0 : info.versionCode);
        map.put(Constants.ParamKeys.versionNameKey, info == null ? "" : info.versionName);
        map.put(Constants.ParamKeys.languageKey, Locale.getDefault().getLanguage());
        map.put(Constants.ParamKeys.brandKey, Build.BRAND);
        map.put(Constants.ParamKeys.modelKey, Build.MODEL);
        // Settings.Secure.getString can return null, in which case the key maps to null.
        map.put(Constants.ParamKeys.androidIdKey,
                Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put(Constants.ParamKeys.sdkKey, Build.VERSION.SDK_INT);
        map.put(Constants.ParamKeys.deOsKey, Build.VERSION.RELEASE);
        // density is the float scale factor, while the width and height below are in pixels.
        map.put(Constants.ParamKeys.deDensityKey, dm.density);
        map.put(Constants.ParamKeys.deWidthKey, dm.widthPixels);
        map.put(Constants.ParamKeys.deHeightKey, dm.heightPixels);
        map.put(Constants.ParamKeys.installTimeKey, info == null ? 0L : info.firstInstallTime);
        map.put(Constants.ParamKeys.updateTimeKey, info == null ? 0L : info.lastUpdateTime);
        map.put(Constants.ParamKeys.bootTimeKey, AppContext.bootTime);
        // The request time is taken while the map is built, in milliseconds since the epoch.
        map.put(Constants.ParamKeys.requestTimeKey, System.currentTimeMillis());
        if (isDebug) {
            // The whole map, ANDROID_ID included, is logged when isDebug is true.
            JkLogUtils.d(TAG, "request params:" + map);
        }
        return map;
    }

    private static PackageInfo packageInfo() {
        Application app = AppContext.getApplication();
        try {
            // Flags 0 asks only for the basic PackageInfo; a NameNotFoundException gives null,
            // which every caller turns into defaults.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
