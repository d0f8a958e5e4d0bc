/*
 * Sends one bid request to the ad server and reports the outcome through a BidCallback. It builds
 * the body with JsonBuilder, queues it on the shared DownloadDispatcher, and parses a 200 reply
 * with BidResponseParser. A successful parse calls onBid; every other path calls onError. Each
 * error path uses code 100, and the message ends in a digit from 1 to 4 that tells which path was
 * taken.
 */
package com.zenreren.sdk.aip.ad.bid;

import android.text.TextUtils;

import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.base.core.http.ApiRequest;
import com.zenreren.sdk.aip.base.core.http.DownloadDispatcher;
import com.zenreren.sdk.aip.base.core.http.DownloadListener;
import com.zenreren.sdk.aip.base.core.http.DownloadPriority;
import com.zenreren.sdk.aip.base.core.http.DownloadResponse;
import com.zenreren.sdk.aip.base.core.http.HttpResponse;
import com.zenreren.sdk.api.ErrorInfo;

import org.json.JSONObject;

import java.io.IOException;

public class BidRequester {

    /**
     * onBid receives a response that already carries the originating request and its ad type.
     */
    public interface BidCallback {
        void onBid(BidResponse resp);
        void onError(ErrorInfo errInfo);
    }

    public static final String TAG = "APIREQS";

    public static void request(final BaseRequest req, final BidCallback callback) {
        // The ad type is read before queuing so it can be copied into the response's reqTag when
        // the reply arrives.
        final int adType = req.getAdType();
        String tag = req.getTag();
        JSONObject obj = JsonBuilder.buildRequest(req.getContext(), req);
        ApiRequest apiRequest = ApiRequest.create(tag, obj, false);
        AdLog.logIfEnabled( TAG, "REQSVR-SP2");
        DownloadDispatcher.Holder.getInstance().enqueue(apiRequest, DownloadPriority.DEFAULT, new DownloadListener() {
            @Override
            public void onResponse(DownloadResponse downloadResponse, HttpResponse httpResponse) {

                /*---------------------------- 返回数据 begin ----------------------------*/
                int cd = httpResponse.getCode();
                AdLog.logIfEnabled(TAG, "REQSVR-SP3 CD = %s", cd);
                // Only HTTP 200 is read. Any other code goes straight to error 3 without touching
                // the body.
                if (cd == 200) {
                    String response = null;
                    try {
                        // If reading the body throws, response stays null, and the isEmpty check
                        // below sends it to error 2.
                        response = httpResponse.getBodyString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AdLog.logDebug(TAG, "response = " + response);
                    if (!TextUtils.isEmpty(response)) {
                        /*---------------------------- 返回数据 正常 ----------------------------*/
                        BidResponse resp = BidResponseParser.parse(response);
                        // These fields are set before the success check so that an onBid receiver
                        // can reach the request context and ad type.
                        resp.reqTag = adType;
                        resp.request = req;
                        if (resp.isSuccess()) {
                            callback.onBid(resp);
                        } else {
                            callback.onError(new ErrorInfo(100, "广告无填充1"));
                        }
                        /*---------------------------- 返回数据 正常 ----------------------------*/
                    } else {
                        /*---------------------------- 返回数据 有问题 ----------------------------*/
                        callback.onError(new ErrorInfo(100, "广告无填充2"));
                        /*---------------------------- 返回数据 有问题 ----------------------------*/
                    }
                } else {
                    /*---------------------------- 网络有问题 ----------------------------*/
                    callback.onError(new ErrorInfo(100, "广告无填充3"));
                    /*---------------------------- 网络有问题 ----------------------------*/
                }
                /*---------------------------- 返回数据 end ----------------------------*/
            }

            @Override
            public void onFailure(Exception error) {
                // A transport failure, as opposed to a non-200 code, ends in error 4.
                AdLog.logDebug(TAG, "APILDADTA.ONERRRES ETR");
                callback.onError(new ErrorInfo(100, "广告无填充4"));
            }
        });

    }

}
