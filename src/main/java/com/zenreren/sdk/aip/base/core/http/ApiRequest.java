/*
 * Builds the bid POST: the URL is the configured server plus sdk/bid, and the body is the JSON
 * text taken when the request is created.
 */
package com.zenreren.sdk.aip.base.core.http;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A bid request: the JSON POSTed to the SDK's bid server. The server's address is the setting
 * (system property) {@value #SERVER_PROPERTY}, read at each request; default {@value #DEFAULT_SERVER}.
 */
public class ApiRequest extends UrlRequest {
    public static final String SERVER_PROPERTY = "zenreren.sdk.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8390/";
    public static final String BID_PATH = "sdk/bid";

    private final String json;

    private ApiRequest(String url, String json) {
        super(url);
        this.json = json;
    }

    /** tag names the request in the log; gzip is not used by the bid server. */
    public static ApiRequest create(String tag, JSONObject body, boolean gzip) {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Adds a missing trailing slash, so a base written with or without one gives the same bid
        // URL.
        if (!base.endsWith("/")) base += "/";
        // The body is serialised now, so later changes to the JSONObject do not reach the request;
        // tag and gzip are not used.
        return new ApiRequest(base + BID_PATH, body.toString());
    }

    @Override
    byte[] body() {
        return json.getBytes(StandardCharsets.UTF_8);
    }
}
