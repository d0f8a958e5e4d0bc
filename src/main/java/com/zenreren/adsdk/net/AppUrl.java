/*
 * Builds each endpoint URL by appending a fixed path to the base address. Because getBaseUrl reads
 * the property again on every call, a change at runtime takes effect on the next URL built.
 */
package com.zenreren.adsdk.net;

/**
 * Addresses of the ad-source and event-log server. The base address is the Java system property
 * {@value #SERVER_PROPERTY}, read on every call, and points at this machine when it is not set.
 */
public class AppUrl {
    public static final String SERVER_PROPERTY = "xz.adsdk.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8380/";

    private static String getBaseUrl() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Adds a missing trailing slash so the path joins cleanly: a base "x" becomes "x/", and
        // getAdSourceUrl then gives "x/xzad/source".
        return base.endsWith("/") ? base : base + "/";
    }

    /** The ad-source config: POST the setting model, get the source list of the location. */
    public static String getAdSourceUrl() {
        return getBaseUrl() + "xzad/source";
    }

    /** The event log: POST one report. */
    public static String getLogUrl() {
        return getBaseUrl() + "xzad/log";
    }
}
