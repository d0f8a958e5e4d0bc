package com.zenreren.sdk.aip.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zenreren.sdk.aip.adimpl.PrefsStore;
import com.zenreren.sdk.aip.permission.PermissionHelper;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceInfo {
    /**
     * getNetworkType returns this for a Wi-Fi network that is connected or connecting, before any
     * mobile check.
     */
    public static final int MAX_NETWORK_SCORE = 100;

    /**
     * getNetworkType also returns this value for a mobile connection whose generation is not
     * matched.
     */
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;

    public static final int RESULT_OK_CODE = 0;
    /**
     * getVersionName and getAppName return this when the package name is empty, and ERROR_CODE
     * when the package lookup throws.
     */
    public static final String NOT_FOUND_CODE = "404";
    public static final String ERROR_CODE = "4004";

    public Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Reads versionName from this app's own PackageInfo, so callers get a sentinel instead of an
     * exception when the lookup fails.
     */
    public String getVersionName() {
        String pkgName = getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                return pi.versionName;
            } catch (Exception e) {
                return ERROR_CODE;
            }
        }
        return NOT_FOUND_CODE;
    }

    public boolean isDebuggable() {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // The FLAG_DEBUGGABLE bit in the installed app's flags alone decides the result, and
            // any exception yields false.
            return 0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Returns "host:port" of the configured proxy in Base64, or an empty string when none is set.
    public String getProxyString() {
        String proxy = "";
        // From API 14 the proxy is read from JVM system properties, and older releases use the
        // android.net.Proxy getters.
        boolean isAPI14Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        try {
            String pHost = "";
            int pPort = -1;

            if (isAPI14Plus) {
                pHost = System.getProperty("http.proxyHost");
                String port = System.getProperty("http.proxyPort");
                // A missing port becomes -1 and is rejected below. A non-numeric port throws
                // NumberFormatException, which the Throwable catch turns into an empty result.
                pPort = Integer.parseInt(port != null ? port : "-1");
            } else {
                pHost = Proxy.getHost(context);
                pPort = Proxy.getPort(context);
            }

            // A host and a port are both required, so a host without a port, or a port without a
            // host, counts as no proxy.
            if (TextUtils.isEmpty(pHost) || pPort == -1) {
                return proxy;
            }

            String host = pHost + ":" + pPort;
            proxy = Base64.encodeToString(host.getBytes(), Base64.DEFAULT);
        } catch (Throwable ex) {
            Log.i("gpx", "gpx Exception=" + Log.getStackTraceString(ex));
        }
        return proxy;
    }

    public boolean hasProxy() {
        // Runs the whole proxy lookup on every call, and is true only when both host and port were
        // found and encoding succeeded.
        return !TextUtils.isEmpty(getProxyString());
    }

    public boolean hasSim() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only these four states count as no SIM, so every other state, such as ready or PIN
        // required, returns true.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PERM_DISABLED:
            case TelephonyManager.SIM_STATE_CARD_IO_ERROR:
                return false;
        }
        return true;
    }

    /**
     * Loads the launcher label from this app's ApplicationInfo, with the same 404 and 4004
     * sentinels as getVersionName.
     */
    public String getAppName() {
        String pkgName = getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                ApplicationInfo appInfo = pi.applicationInfo;
                CharSequence text = appInfo.loadLabel(pm);
                return text.toString();
            } catch (Exception e) {
                return ERROR_CODE;
            }
        }
        return NOT_FOUND_CODE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Pads short release strings to three parts: "8" becomes "8.0.0" and "4.4" becomes "4.4.0".
     * After the first pad the length is 5, so the second check cannot also apply, and lengths such
     * as "10" or "4.4.2" pass through unchanged.
     */
    public String getOsVersion() {
        String ver = Build.VERSION.RELEASE;
        if (ver.length() == 1) {
            ver += ".0.0";
        }

        if (ver.length() == 3) {
            ver += ".0";
        }

        return ver;
    }

    /**
     * Tries three sources in order and keeps the first non-empty one: the telephony device ID when
     * READ_PHONE_STATE is granted, then Settings.Secure.ANDROID_ID, then a fixed fallback.
     */
    public String getDeviceId3() {
        String deviceId = "";
        try {
            if (PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "";
                }
            }
        } catch (Throwable e) {
        }

        // Each source has its own try, so a SecurityException or any other Throwable from the
        // telephony call still lets the ANDROID_ID step run.
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
        }

        if (TextUtils.isEmpty(deviceId)) {
            // The fixed value is used only while the persisted debug mode is on, and otherwise
            // ERROR_CODE is returned, so the result is never empty.
            if (PrefsStore.getInstance().isDebugMode()) {
                deviceId = "123456789";
            } else {
                deviceId = ERROR_CODE;
            }
        }
        return deviceId;
    }

    // 0: no network, 100: Wi-Fi, 2/3/4: mobile 2G/3G/4G, 1: other mobile
    public int getNetworkType() {
        ConnectivityManager cMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cMgr == null)
            return 0;

        NetworkInfo activeNi = cMgr.getActiveNetworkInfo();
        // No active network, or one reported as unavailable, gives 0 before Wi-Fi or mobile state
        // is examined.
        if (activeNi == null || !activeNi.isAvailable())
            return 0;

        NetworkInfo info;
        // Wi-Fi is tested first, so a device with both Wi-Fi and mobile data up is reported as
        // MAX_NETWORK_SCORE.
        info = cMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            NetworkInfo.State state = info.getState();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return MAX_NETWORK_SCORE;
            }
        }

        info = cMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            NetworkInfo.State state = info.getState();
            String type = info.getSubtypeName();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                // The generation comes from the active network's subtype, not from the mobile
                // NetworkInfo fetched above. The name check below uses that mobile info's subtype
                // name instead.
                switch (activeNi.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case 11: // IDEN
                        return NETWORK_TYPE_2G;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case 14: // EHRPD
                    case 15: // HSPAP
                        return NETWORK_TYPE_3G;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NETWORK_TYPE_4G;

                    // An unknown subtype skips the name check. Both it and any unmatched default
                    // case reach the final return of NETWORK_TYPE_WIFI, whose value is 1.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        break;
                    default:
                        // Subtypes without a listed constant are classified by name, ignoring
                        // case, so a subtype named "wcdma" gives NETWORK_TYPE_3G.
                        if (type.equalsIgnoreCase("TD-SCDMA") || type.equalsIgnoreCase("WCDMA") || type.equalsIgnoreCase("CDMA2000")) {
                            return NETWORK_TYPE_3G;
                        }
                }

                return NETWORK_TYPE_WIFI;
            }
        }

        return 0;
    }

    /**
     * Gives the same label as getAppName, but returns null instead of a sentinel when the package
     * is not found, and lets other exceptions propagate.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUserAgent(Context context) {
        // Returns the JVM http.agent property as it stands, which is null if the runtime never set
        // it.
        String ua = System.getProperty("http.agent");
        return ua;
    }

    public static String getIpAddress3(Context context) {
        String defaultResult = "0.0.0.0";
        WifiManager wMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi enabled, the address comes from WifiManager's packed int form, converted by
        // intToIpString.
        if (wMgr.isWifiEnabled()) {
            int ipAsInt = wMgr.getConnectionInfo().getIpAddress();
            defaultResult = intToIpString(ipAsInt);
        } else {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            defaultResult = inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String wlan = getWlanIpAddress();
                if (wlan != null) {
                    defaultResult = wlan;
                } else {
                    defaultResult = "0.0.0.0";
                }
            }
        }
        return defaultResult;
    }

    /**
     * Finds the interface whose display name is "wlan0" and returns its first IPv4 address.
     * Returns null when there is no such interface, it has no IPv4 address, or enumeration throws.
     */
    public static String getWlanIpAddress() {
        try {
            List<NetworkInterface> niList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : niList) {
                if (intf.getDisplayName().equals("wlan0")) {
                    List<InetAddress> addrList = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrList) {
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String intToIpString(int ip) {
        return new StringBuilder().append(ip & 0xFF).append(".").append(0xFF & ip >> 8).append(".").append(0xFF & ip >> 16).append(".").append(0xFF & ip >> 24).toString();
    }

    /**
     * Returns the package name recorded in the installed ApplicationInfo, or null when
     * PackageManager cannot find the package.
     */
    public static String getAppPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.applicationInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses an APK file on disk, including its activities, without installing it. Returns null
     * when the file is absent, cannot be parsed, or any exception occurs.
     */
    public static PackageInfo getPackageArchiveInfo2(Context context, String apkPath) {
        try {
            if (fileExists(apkPath)) {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    return pi;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only NameNotFoundException is caught, and it means not installed. GET_ACTIVITIES also loads
     * the activity entries for the lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi;
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return (pi != null);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public static boolean fileExists(String file) {
        // A relative path resolves against the process working directory, and a null path makes
        // the File constructor throw NullPointerException.
        File f = new File(file);
        return f.exists();
    }
}
