/*
 * Requests a batch of unified native ads for a feed request and reports the outcome both to the
 * caller's listener, carried in the request's extra, and to the base handler. Each returned ad is
 * wrapped in a GdtNativeAdData that keeps this loader as its parent, so later clicks, errors and
 * exposures are reported back through it. Video limits are applied only when the request supports
 * video, before loadData asks for the requested count.
 */
package com.zenreren.sdk.aip.feed.express;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdLoader extends BaseAdHandler {

    public volatile boolean loading = false;
    public boolean requested = false;
    public static final String TAG7 = "LLGDTN120FLAHI";

    @Override
    public boolean load(BaseRequest request) {

        FeedListRequest feedRequest = (FeedListRequest) request;
        final FeedListNativeAdListener nativeAdListener = (FeedListNativeAdListener) feedRequest.getExtra();


        Context context = feedRequest.getContext();
        boolean supportVideo = feedRequest.isSupportVideo();

        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, feedRequest.getAppId(), feedRequest.getSlotId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                AdLog.logDebug(TAG7, "onADLoaded");
                // A null or empty list is reported as error -1, the same as a load failure.
                if (list == null || list.size() == 0) {
                    ErrorInfo info = new ErrorInfo(-1, "无广告");
                    nativeAdListener.onAdError(info);
                    reportError(info);
                    return;
                }
                int size = list.size();
                List<NativeAdData> allData = new ArrayList<NativeAdData>();
                for (int i = 0; i < size; i++) {
                    NativeUnifiedADData nativeUnifiedADData = list.get(i);

                    // Each wrapper shares the same request and uses this loader as its parent
                    // handler.
                    final GdtNativeAdData gdtNativeAdData = new GdtNativeAdData(nativeUnifiedADData, feedRequest,GdtNativeAdLoader.this);
                    allData.add(gdtNativeAdData);
                }
                // The caller gets the whole list in one call, in the order the SDK returned it,
                // and reportLoaded follows with null.
                nativeAdListener.onAdLoaded(allData);
                reportLoaded(null);
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLog.logDebug(TAG7, "onNoAD code = %s,msg = %s", adError.getErrorCode(), adError.getErrorMsg());
                // The SDK's error code and message are passed on unchanged to both the caller and
                // the base handler.
                ErrorInfo errorInfo = new ErrorInfo(adError.getErrorCode(), adError.getErrorMsg());
                nativeAdListener.onAdError(errorInfo);
                reportError(errorInfo);
            }
        });
        if (supportVideo) {
            AdLog.logDebug(TAG7, "ISVDO1");
            VideoConfig videoConfig = feedRequest.getVideoConfig();
            // An exception while applying the video settings is printed and swallowed, so the load
            // still goes ahead with whatever settings were applied before it.
            try {
                nativeUnifiedAD.setMaxVideoDuration(videoConfig.getMaxVideoDuration());
                nativeUnifiedAD.setVideoADContainerRender(videoConfig.getContainerRender());
                nativeUnifiedAD.setVideoPlayPolicy(videoConfig.getVideoPlayPolicy());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdLog.logDebug(TAG7, "ISVDO2");
        }
        nativeUnifiedAD.loadData(feedRequest.getCount());
        return true;
    }

    @Override
    public String getTag() {
        return TAG7;
    }

}
