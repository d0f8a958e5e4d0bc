/*
 * Builds one JSON object with the ad type and the device block from JsonBuilder.
 */
package com.zenreren.sdk.aip.adimpl;

import android.content.Context;

import com.zenreren.sdk.aip.ad.bid.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request parameters the SDK sends about this device, for the debug dump.
 */
public class AdRequester {
    /** request and extras may be null (the dump has none); adType -1 is no ad kind. */
    public static JSONObject buildRequestParams(Context context, Object request, Object extras, int adType) {
        JSONObject obj = new JSONObject();
        // On a JSONException the trace is printed and the object is still returned, holding only
        // the fields put before the failure, so the device block may be missing.
        try {
            obj.put("adtype", adType);
            obj.put("device", JsonBuilder.buildDevice(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
