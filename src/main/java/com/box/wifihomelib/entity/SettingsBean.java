/*
 * Both fields are resource ids, not loaded images or text.
 */
package com.box.wifihomelib.entity;

/**
 * A settings row: icon and name resources.
 */
public class SettingsBean {
    public int icon;
    public int name;

    public SettingsBean(int icon, int name) {
        this.icon = icon;
        this.name = name;
    }
}
