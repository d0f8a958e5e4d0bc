/*
 * Static helpers that read facts about the device: installed packages matching activity queries,
 * network state, identifiers (telephony device id, Android ID, a UUID derived from them, MAC and
 * IP address), screen size and OS version, plus two small int and string encodings. Several
 * methods catch their own exceptions and return a default such as false, null, an empty string or
 * 0.0.0.0. getDeviceId2 instead throws, and getDeviceUuid relies on that to fall back to a random
 * UUID.
 */
package com.zenreren.sdk.aip.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.permission.PermissionHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {
    public static final String TAG = "DVHTAG";

    /**
     * For each installed package, queries activities matching an intent that names only that
     * package and keeps the first match, so the list holds at most one entry per package.
     */
    public static List<ResolveInfo> getLaunchableActivities(Context context){//获取手机中所以安装的程序
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> plist = pm.getInstalledPackages(0);
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();
        for (PackageInfo item : plist) {
            Intent intent = new Intent();
            intent.setPackage(item.packageName);
            List<ResolveInfo> res = pm.queryIntentActivities(intent, 0);
            // res.size()返回的是有多少个与给定info匹配的activities
            if (res.size() > 0) {
                int pos = 0;
                if (res.size() > pos) {
                    ResolveInfo info = res.get(pos);
                    String cn = info.activityInfo.name;
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * False when there is no active network, when it is not available, or when any lookup throws.
     */
    public static boolean isNetworkAvailable(Context context){
        boolean netStat = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            if(activeNetInfo!=null){
                if(activeNetInfo.isAvailable()){
                    netStat = true;
                }
            }
        } catch (Exception e) {
        }
        return netStat;
    }

    /**
     * Throws when READ_PHONE_STATE is not granted rather than returning null, so callers must
     * catch; the telephony value itself can still be null.
     */
    public static String getDeviceId2(Context context) throws Exception {
        AdLog.logDebug(TAG,"getDeviceId enter");
        try {
            if (PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//未获得权限
                throw new Exception("device id PERMISSION NOT GRANTED");
            } else {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getDeviceId();
            }
        }
        finally {
        }

    }

    /**
     * Prefers a name-based UUID from the Android ID, so repeated calls on the same device give the
     * same string. If the Android ID is null or equals the fixed value checked below, the
     * telephony device id is hashed instead. A null device id, or any exception such as
     * getDeviceId2 failing its permission check, yields a random UUID that differs on every call.
     */
    public static String getDeviceUuid(Context context){

        UUID uuid = null;
        try {
            if ("9774d56d682e549c".equals((Secure.getString(context.getContentResolver(), Secure.ANDROID_ID)))||
                    (Secure.getString(context.getContentResolver(), Secure.ANDROID_ID))==null) {

                String devId = DeviceInfo.getDeviceId2(context);
                if (devId != null) {
                    uuid = UUID.nameUUIDFromBytes(devId.getBytes("utf8"));
                } else {
                    uuid = UUID.randomUUID();
                }
            } else {
                String androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            uuid = UUID.randomUUID();
        }

        return uuid.toString();

    }

    /**
     * Compares the size bits of screenLayout, so large and xlarge screens count while normal and
     * small do not.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Returns an empty string only when the lookup throws; a null from Settings is passed through.
     */
    public static String getAndroidId(Context context){
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The context is not used; the result is the JVM's http.agent property and may be null.
     */
    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    public static String getIpAddress2(Context context) {
        String ip = "0.0.0.0";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            ip = DeviceInfo.intToIp(wifiManager.getConnectionInfo().getIpAddress());
        } else {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            ip = inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                String temIp = getWlanIp();
                ip = temIp != null ? temIp : "0.0.0.0";
            }
        }

        return ip;
    }

    /**
     * Null when Wi-Fi is disabled or the lookup throws.
     */
    public static String getMacAddress(Context context) {

        String address = null;
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if(wm.isWifiEnabled()){
                address = wi.getMacAddress();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return address;
    }
    /**
     * Same per-package scan as getLaunchableActivities, but each query names an explicit component
     * with a fixed class name, so only packages that declare that activity are collected.
     */
    public static List<ResolveInfo> getEmpActivities(Context context){
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> plist = pm.getInstalledPackages(0);
        List<ResolveInfo> list = new ArrayList<>();
        for (PackageInfo item : plist) {
            Intent intent = new Intent();
            intent.setPackage(item.packageName);
            intent.setClassName(item.packageName,"com.zenreren.sdk.v.widget.EmpActivity");
            List<ResolveInfo> res = pm.queryIntentActivities(intent, 0);
            if (res.size() > 0) {
                int pos = 0;
                if (res.size() > pos) {
                    ResolveInfo info = res.get(pos);
                    String cn = info.activityInfo.name;
                    list.add(info);
                }
            }
        }
        return list;
    }
    /**
     * Reads the lowest byte first: 0x0100A8C0 gives 192.168.0.1.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Pads short release strings to three parts: 9 becomes 9.0.0 and 8.1 becomes 8.1.0, while a
     * two-character value such as 10 and a full 4.4.4 come back unchanged.
     */
    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion.length() == 1) {
            osVersion += ".0.0";
        }
        if (osVersion.length() == 3) {
            osVersion += ".0";
        }
        return osVersion;
    }

    /**
     * Returns the first IPv4 address on the interface whose display name is wlan0, or null if
     * there is none or enumeration throws.
     */
    public static String getWlanIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getDisplayName().equals("wlan0")) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Same multiply-by-31 fold as String.hashCode, with int overflow wrapping: "ab" gives 97*31+98
     * = 3105. An empty string gives 0, and null throws.
     */
    public static int stringHash(String str) {
        int ret = 0;
        if (str.length() > 0) {
            char[] chars = str.toCharArray();
            final int PRIME = 31;
            for (int i = 0; i < chars.length; i++) {
                ret = PRIME * ret + chars[i];
            }
        }
        return ret;
    }

    /**
     * Big-endian, the reverse of intToIp's byte order: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }
}
