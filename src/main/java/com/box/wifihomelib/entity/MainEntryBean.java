/*
 * key is the string that routing compares, title and icon are resource ids, and desc is plain
 * text.
 */
package com.box.wifihomelib.entity;

/**
 * An entry of the home grid or the tools list: routing key, title, icon and a line under the title.
 */
public class MainEntryBean {
    public String key;
    public int titleRes;
    public int iconRes;
    public String desc;

    public MainEntryBean(String key, int titleRes, int iconRes, String desc) {
        this.key = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.desc = desc;
    }
}
