/*
 * Gson target for the cached config JSON. Field names must match the reply's keys, or those fields
 * stay null.
 */
package com.box.wifihomelib.entity;

import com.box.wifihomelib.config.control.ControlData;

import java.util.List;

/**
 * The app's base configuration as the config server sends it (ApiService.getBaseInfo) and
 * BaseConfigManager caches it: the ad platforms, the app/update info and the ad locations.
 */
public class BaseConfigEntity {
    /** Ad platforms; the app only checks that the list is there. */
    public List<Object> platformList;
    /**
     * Null when the reply leaves it out, and BaseConfigManager.getAppInfo passes that null on.
     */
    public AppInfoEntity appInfo;
    public List<LocationInfoEntity> locationList;

    public List<Object> getPlatformList() {
        return platformList;
    }

    public static class AppInfoEntity {
        /**
         * False when the reply has no such key.
         */
        public boolean forceUpgrade;

        public boolean isForceUpgrade() {
            return forceUpgrade;
        }
    }

    /** One ad location and its show rule. */
    public static class LocationInfoEntity extends ControlData {
    }
}
