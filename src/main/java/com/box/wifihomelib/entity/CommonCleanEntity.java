/*
 * A plain holder; colour is kept as a String and icon as an int resource id, and neither is
 * checked here.
 */
package com.box.wifihomelib.entity;

/**
 * A tool offered on the result page: title, description, button text, colour and icon.
 */
public class CommonCleanEntity {
    public String title;
    public String desc;
    public String btn;
    public String colour;
    public int icon;

    public CommonCleanEntity(String title, String desc, String btn, String colour, int icon) {
        this.title = title;
        this.desc = desc;
        this.btn = btn;
        this.colour = colour;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }
}
