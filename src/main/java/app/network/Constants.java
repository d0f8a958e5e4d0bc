/*
 * Static holder for app and device identity values and for the string keys of request parameters.
 * AppInfo mixes fixed constants with mutable static strings that start empty and are shared across
 * the process; ParamKeys has only fixed key strings. Nothing in this class ties a key to an
 * AppInfo field or fills in any value.
 */
package app.network;

public class Constants {
    /**
     * The three final fields are compile-time constants, inlined into the classes that read them,
     * so changing one takes effect only once those classes are recompiled.
     */
    public static class AppInfo {
        public static final String apiVersion = "V3";
        public static final String productKey = "jisuwifiwxcl";
        public static final String osName = "Android";
        /**
         * Each non-final field starts as an empty string rather than null, so string calls on it
         * before assignment do not throw; the fields are plain statics with no synchronization.
         */
        public static String userId = "";
        public static String registerTime = "";
        public static String channel = "";
        public static String packageName = "";
        public static String versionCode  = "";
        public static String adSdkVersion = "";
        public static String versionName = "";
        public static String clientIp = "";
        public static String osVersion = "";
        public static String deviceId = "";

        // --------------  device info -----------------
        public static String deviceBrand = "";
        public static String deviceModel = "";
        public static String serialNumber = "";
        public static String androidId = "";
        public static String rootStatus = "";
        public static String language = "";
        public static String networkType = "";
        public static String sdkVersion = "";
        public static String uuid = "";
        public static String imsi = "";
        public static String imei = "";
        public static String macAddress = "";
        public static String simOperator = "";
        public static String simStatus = "";
    }

    /**
     * Every member is a final String constant whose value, not its field name, is the key;
     * renaming a field changes nothing sent, while editing a value changes the key.
     */
    public static class ParamKeys {

        // --------------------------  device info 参数 ----------------------

        public static final String levelKey = "lv";
        public static final String appCodeKey = "appCode";    // 应用code
        public static final String paramKey = "param";
        public static final String smIdKey = "smId";
        public static final String userIdKey = "userId";
        public static final String registerTimeKey = "registerTime";
        public static final String channelKey = "channel";
        public static final String appNameKey = "appName";
        public static final String pkgKey = "pkg";
        /**
         * Values do not always match their field names: versionCodeKey and versionNameKey hold
         * two-letter values and rootKey holds isRoot, so read the value instead of deriving it
         * from the name.
         */
        public static final String versionCodeKey = "vc";
        public static final String adSdkKey = "adSdk";
        public static final String versionNameKey = "vn";
        public static final String clientIpKey = "clientIp";
        public static final String languageKey = "language";
        public static final String brandKey = "brand";
        public static final String modelKey = "model";
        public static final String deviceIdKey = "deviceId";
        public static final String serialKey = "serial";
        public static final String androidIdKey = "androidId";
        public static final String rootKey = "isRoot";
        public static final String networkKey = "network";
        public static final String sdkKey = "sdk";
        public static final String uuidKey = "uuid";
        public static final String imsiKey = "imsi";
        public static final String imeiKey = "imei";
        public static final String macKey = "mac";
        /**
         * simKey and simStatusKey are separate keys with different values.
         */
        public static final String simKey = "sim";
        public static final String isLocationKey = "isLocation";
        public static final String isAccessibilityKey = "isAccessibility";
        public static final String isWxKey = "isWx";
        public static final String deviationXKey = "deviationX";
        public static final String deviationYKey = "deviationY";
        public static final String deviationZKey = "deviationZ";
        public static final String latitudeKey = "latitude";
        public static final String longitudeKey = "longitude";
        public static final String isChargingKey = "isCharging";
        public static final String enableAdbKey = "enableAdb";
        public static final String wifiProxyKey = "wifiProxy";
        public static final String liveWallKey = "liveWall";
        public static final String backstageKey = "backstage";
        public static final String deVersionKey = "deVersion";
        public static final String oaidKey = "oaid";
        public static final String osRomKey = "osRom";
        public static final String deDensityKey = "deDensity";
        public static final String provinceNameKey = "provinceName";
        public static final String deOsKey = "deOs";
        public static final String deHeightKey = "deHeight";
        public static final String deWidthKey = "deWidth";
        public static final String secretKey = "secret";
        /**
         * updateTime, installTime, bootTime and requestTime are key names only; this class holds
         * no time values for them.
         */
        public static final String updateTimeKey = "updateTime";
        public static final String installTimeKey = "installTime";
        public static final String bootTimeKey = "bootTime";
        public static final String simStatusKey = "simStatus";
        public static final String requestTimeKey = "requestTime";
    }
}
