package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the permission switches (kept, nothing reads them).
 */
public class MobadsPermissionSettings {
    private static boolean appList, location, readDeviceId, storage;

    public static void setPermissionAppList(boolean on) {
        appList = on;
    }

    public static void setPermissionLocation(boolean on) {
        location = on;
    }

    public static void setPermissionReadDeviceID(boolean on) {
        readDeviceId = on;
    }

    public static void setPermissionStorage(boolean on) {
        storage = on;
    }
}
