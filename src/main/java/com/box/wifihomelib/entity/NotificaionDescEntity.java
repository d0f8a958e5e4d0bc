/*
 * All fields are final and set once by the constructor. title has no getter, so only desc,
 * btnDesc, type and iconResource can be read from outside.
 */
package com.box.wifihomelib.entity;

/**
 * One text of the ongoing notification: the line shown, its button text, the notification_flag a tap
 * sends (1 accelerate, 2 cooling, 3 speed test, 4 anti-rub) and its icon.
 */
public class NotificaionDescEntity {
    private final String title;
    private final String desc;
    private final String btnDesc;
    private final int type;
    private final int iconResource;

    public NotificaionDescEntity(String title, String desc, String btnDesc, int type, int iconResource) {
        this.title = title;
        this.desc = desc;
        this.btnDesc = btnDesc;
        this.type = type;
        this.iconResource = iconResource;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public int getType() {
        return type;
    }

    public int getIconResource() {
        return iconResource;
    }
}
