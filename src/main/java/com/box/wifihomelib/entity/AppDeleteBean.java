/*
 * A plain holder whose constructor sets all four public fields. No value is checked or derived
 * here.
 */
package com.box.wifihomelib.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed user app in the uninstall list: label, icon, package and size in bytes.
 */
public class AppDeleteBean {
    public String packageName;
    public String appName;
    public Drawable icon;
    public long size;

    public AppDeleteBean(String packageName, String appName, Drawable icon, long size) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.size = size;
    }
}
