package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): banner callbacks.
 */
public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
