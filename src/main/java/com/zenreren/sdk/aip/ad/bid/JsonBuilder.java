/*
 * Builds the JSON body of a bid request: a random UUID id, an app object, a device object and a
 * one-element impression array. Each builder catches its own JSONException and returns what it
 * filled so far, so a failing field gives a partial object instead of an exception. buildRequest
 * calls the builders in a fixed order.
 */
package com.zenreren.sdk.aip.ad.bid;

import android.content.Context;
import android.os.Build;

import com.zenreren.sdk.aip.ui.DeviceInfo;
import com.zenreren.sdk.aip.ui.PackageUtils;
import com.zenreren.sdk.aip.ui.ScreenUtils;
import com.zenreren.sdk.aip.request.BaseRequest;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public static JSONObject buildRequest(Context context, BaseRequest req) {
        JSONObject obj = new JSONObject();
        try {
            // A new UUID is made on every call, so two requests never share an id.
            obj.put("id", UUID.randomUUID().toString());
            obj.put("app", buildApp(context, req));
            obj.put("device", buildDevice(context));
            obj.put("imp", buildImpressions(context, req));
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONArray buildImpressions(Context context, BaseRequest req) {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            String id = req.getSlotId();
            obj.put("id", id);
            int type =  adSlotType(req);
            obj.put("slottype", type);
            JSONObject bidInfo = new JSONObject();
            // Bid floor and bid type are sent as empty strings.
            bidInfo.put("bidfloor", "");
            bidInfo.put("bidtype", "");
            obj.put("bidInfo", bidInfo);
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        array.put(obj);
        return array;
    }

    /*---------------------------- json_app begin ----------------------------*/
    public static JSONObject buildApp(Context context, BaseRequest req) {
        JSONObject app = new JSONObject();
        String appid = req.getAppId();
        try {
            app.put("id", appid);
            app.put("name", PackageUtils.getAppLabel(context));
            app.put("bundle", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return app;
    }
    /*---------------------------- json_app end ----------------------------*/

    // Maps the request's ad type to the slot type sent to the server.
    public static int adSlotType(BaseRequest req) {
        // Types 1 to 3 pass through unchanged, 4 becomes 5, and 5 and 7 both become 4. Any other
        // type, or a null request, gives -1. For example, adtype 4 is sent as slottype 5.
        if (req != null) {
            int adtype = req.getAdType();
            if (adtype == 1) {
                return 1;
            } else if (adtype == 2) {
                return 2;
            } else if (adtype == 3) {
                return 3;
            } else if (adtype == 4) {
                return 5;
            } else if (adtype == 5) {
                return 4;
            } else if (adtype == 7) {
                return 4;
            }
        }
        return -1;
    }

    /*---------------------------- json_device begin ----------------------------*/
    public static JSONObject buildDevice(Context context) {
        JSONObject device = new JSONObject();
        try {
            // os is sent as the number 4, and osv is the word "android" followed by the SDK_INT
            // API level.
            device.put("os", 4);
            device.put("osv", "android " + Build.VERSION.SDK_INT);
            device.put("ua", DeviceInfo.getUserAgent(context));
            device.put("ip", DeviceInfo.getIpAddress2(context));
            device.put("devicetype", 1);
            device.put("make", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("w", ScreenUtils.getScreenWidth(context));
            device.put("h", ScreenUtils.getScreenHeight(context));
        } catch (JSONException e) {
            // If any basic field fails, the method returns at once and the did and oaid keys are
            // left out.
            e.printStackTrace();
            return device;
        }
        try {
            // Any exception while reading the device id, not only a JSON error, is caught and
            // replaced by an empty did. If even that put fails, oaid is left out too.
            device.put("did", DeviceInfo.getDeviceId2(context));
        } catch (Exception e) {
            try {
                e.printStackTrace();
                device.put("did","");
            } catch (JSONException e2){
                e2.printStackTrace();
                return device;
            }
        }
        try {
            // The oaid key carries the value returned by DeviceInfo.getAndroidId.
            device.put("oaid", DeviceInfo.getAndroidId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return device;
    }
}
