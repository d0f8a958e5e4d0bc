/*
 * Holds only the URL; subclasses in this package override body to turn the GET into a POST.
 */
package com.zenreren.sdk.aip.base.core.http;

/**
 * A GET of one URL (tracking URLs); the base of the other requests.
 */
public class UrlRequest {
    public final String url;

    public UrlRequest(String url) {
        this.url = url;
    }

    /** The body to POST, or null for a GET. */
    byte[] body() {
        return null;
    }
}
