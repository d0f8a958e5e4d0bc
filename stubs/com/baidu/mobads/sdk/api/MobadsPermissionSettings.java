package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): the permission switches (no effect here).
 */
public class MobadsPermissionSettings {

    public static void setPermissionAppList(boolean on) {
    }

    public static void setPermissionLocation(boolean on) {
    }

    public static void setPermissionReadDeviceID(boolean on) {
    }

    public static void setPermissionStorage(boolean on) {
    }
}
