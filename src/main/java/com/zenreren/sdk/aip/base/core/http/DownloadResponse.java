package com.zenreren.sdk.aip.base.core.http;

/**
 * The request an answer belongs to.
 */
public class DownloadResponse {
    public final UrlRequest request;

    DownloadResponse(UrlRequest request) {
        this.request = request;
    }
}
