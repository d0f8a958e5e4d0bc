/*
 * Implementers need only onResponse; overriding onError alone catches every failure, since
 * onFailure forwards to it and onError does nothing by default.
 */
package com.zenreren.sdk.aip.base.core.http;

/**
 * Answer of an enqueued request, on the HTTP thread: onResponse with any status code, or onFailure
 * when no answer came (it calls onError unless overridden).
 */
public interface DownloadListener {
    void onResponse(DownloadResponse response, HttpResponse httpResponse);

    default void onFailure(Exception error) {
        onError(error);
    }

    default void onError(Exception error) {
    }
}
