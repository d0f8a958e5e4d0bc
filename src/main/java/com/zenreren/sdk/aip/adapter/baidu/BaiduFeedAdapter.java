/*
 * Loads Baidu feed ads for a FeedListRequest and passes the result to the listener stored in the
 * request's extra. load sets up the Baidu SDK and a native manager for the slot, then starts an
 * asynchronous feed load. On success the callback wraps each returned NativeResponse in a
 * BaiduNativeAdData that points back to this handler, so later exposures and clicks are reported
 * through it. Failures and empty fills both become an ErrorInfo, which is reported to the handler
 * and then to the listener. Video download and landing-page close events are only logged.
 */
package com.zenreren.sdk.aip.adapter.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.core.baidu.BaiduSdkManager;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedAdapter extends BaseAdHandler {
    public static final String PROVIDER_ID = "LLBDNADFDLISTADHDRIMPL";

    @Override
    public boolean load(BaseRequest request) {
        // The request must be a FeedListRequest whose extra is a FeedListNativeAdListener; any
        // other pair makes these casts throw ClassCastException.
        FeedListRequest feedListRequest = (FeedListRequest) request;
        FeedListNativeAdListener adListener = (FeedListNativeAdListener) feedListRequest.getExtra();
        Context context = request.getContext();
        String appId = request.getAppId();
        String slotId = request.getSlotId();
        final RequestParameters requestParameters = new RequestParameters.Builder()
                // 设置应用下载事前提示
                .downloadAppConfirmPolicy(1)
                .build();
        // The SDK is set up with the app id before the manager is created for the slot.
        BaiduSdkManager.init(context, appId);
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, slotId);
        baiduNativeManager.setAppSid(appId);
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // The wrapped items keep the SDK's order, and an empty list from the SDK reaches
                // onAdLoaded as an empty list.
                List<NativeAdData> packList = new ArrayList<>();
                for (NativeResponse nativeResponse : list) {
                    BaiduNativeAdData baiduNativeAdData = new BaiduNativeAdData(nativeResponse, feedListRequest, BaiduFeedAdapter.this);
                    packList.add(baiduNativeAdData);
                }
                // The load is reported to the handler before the listener hears about it.
                reportLoaded(null);
                adListener.onAdLoaded(packList);
            }

            @Override
            public void onNativeFail(int code, String message) {
                // A failure and a no-fill take the same path; the SDK's code and message are
                // passed through unchanged.
                ErrorInfo error = new ErrorInfo(code, message);
                reportError(error);
                adListener.onAdError(error);
            }

            @Override
            public void onNoAd(int code, String message) {
                ErrorInfo error = new ErrorInfo(code, message);
                reportError(error);
                adListener.onAdError(error);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLog.logDebug(PROVIDER_ID, "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLog.logDebug(PROVIDER_ID, "onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                AdLog.logDebug(PROVIDER_ID, "onLpClosed");
            }
        });
        // This is true once the request has been issued, not when an ad arrives; the outcome comes
        // later through the callbacks above.
        return true;
    }

    @Override
    public String getTag() {
        return PROVIDER_ID;
    }

}
