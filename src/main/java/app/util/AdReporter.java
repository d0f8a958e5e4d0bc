/*
 * Every report goes through send, which takes the device parameter map and adds the event name and
 * whichever ad fields were given. It then serialises the map to JSON and posts it on the io
 * scheduler. Null fields are left out rather than sent as null.
 */
package app.util;

import com.google.gson.Gson;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.Map;

import app.network.ApiClient2;
import app.network.ServerConfig;
import device.info.PhoneUtils;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Log lines for the app's server (ApiService.reportLog): report() is the "still active" line sent at
 * start once the device is registered, reportAdShow/reportAdClick one line per ad shown or clicked.
 * Each carries the device parameters; sent in the background, a failure is only logged.
 */
public class AdReporter {
    public static final String TAG = "AdReporter";

    public static void report() {
        send("active", null, null, null);
    }

    public static void reportAdShow(String adType, String adPosId, String status) {
        send("ad_show", adType, adPosId, status);
    }

    public static void reportAdClick(String adType, String adPosId) {
        send("ad_click", adType, adPosId, null);
    }

    private static void send(String event, String adType, String adPosId, String status) {
        // The extra keys are put into the returned map, so that map must be mutable, and a key it
        // already holds under the same name is overwritten.
        Map<String, Object> params = PhoneUtils.buildRequestParams(false);
        params.put("event", event);
        if (adType != null) params.put("adType", adType);
        if (adPosId != null) params.put("adPosId", adPosId);
        if (status != null) params.put("status", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        // No observeOn follows, so both the success and the error callback run on an io thread.
        ApiClient2.getInstance(ServerConfig.baseUrl).getApi().reportLog(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> JkLogUtils.d(TAG, event + " reported: " + response.resCode),
                        error -> JkLogUtils.e(TAG, event + " not reported: " + error));
    }
}
