/*
 * Receives the result of one request as text: the reply string on success, an error string on
 * failure.
 */
package com.zenreren.adsdk.net.callback;

public interface IJkHttpCallback {
    void onReqSuccess(String resp);

    void onReqFailed(String error);
}
