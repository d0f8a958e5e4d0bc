/*
 * A plain holder whose public fields are set in the constructor and stay writable by any caller.
 */
package com.box.wifihomelib.entity;

import android.graphics.drawable.Drawable;

/**
 * A running (or installed) third-party app shown in the acceleration and cooling lists.
 */
public class AppBean {
    public String packageName;
    public String appName;
    public Drawable icon;

    public AppBean(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }
}
