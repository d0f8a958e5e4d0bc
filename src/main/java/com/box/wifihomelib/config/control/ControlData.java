/*
 * Gson fills these fields through the LocationInfoEntity subclass when the cached config is
 * parsed.
 */
package com.box.wifihomelib.config.control;

/**
 * Show rule of one ad location: its code and how often it may show a day ({@code dayLimit},
 * 0 = no limit).
 */
public class ControlData {
    public String locationCode;
    public int dayLimit;
}
