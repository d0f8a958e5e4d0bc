/*
 * A plain mutable holder filled field by field through its setters. Nothing here checks or derives
 * a value.
 */
package com.box.wifihomelib.entity;

/** An installed app as SystemUtils lists it: name, package, last update time and APK size. */
public class ApkInfo {
    public String appName;
    public String packName;
    public long lastUpdateTime;
    public long size;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
