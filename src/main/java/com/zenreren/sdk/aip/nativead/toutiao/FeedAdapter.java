/*
 * Loads a batch of feed ads for a FeedListRequest and delivers them to the request's listener.
 * load queues the work on AdExecutor, which initializes the SDK and then calls loadFeedList.
 * loadFeedList sizes the images to the screen, clamps the ad count and starts the request. The
 * SDK's list callback then either reports an error or wraps each ad as a TtNativeAd tied to this
 * adapter.
 */
package com.zenreren.sdk.aip.nativead.toutiao;

import android.content.Context;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.aip.core.toutiao.TtSdkManager;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲原生广告
 */
public class FeedAdapter extends BaseAdHandler {
    public static final String PLATFORM_ID = "LLACSJNIVEFEETADHDLEIMPL";

    public TTVfNative vfNative;

    @Override
    public String getTag() {
        return PLATFORM_ID;
    }

    private void loadFeedList(BaseRequest baseRequest) {
        final FeedListRequest request = (FeedListRequest)baseRequest;
        final FeedListNativeAdListener listener = (FeedListNativeAdListener)request.getExtra();

        int expressViewWidth = AdHelper.getScreenWidth(baseRequest.getContext());
        // Images are requested at a 4:3 shape from the full screen width, so 1080 px wide gives
        // 810 px high. The floor of 1 keeps the height positive.
        int expressViewHeight = (int)(expressViewWidth * 0.75);
        if (expressViewHeight < 1) expressViewHeight = 1;

        Context context = baseRequest.getContext();
        String codeId = baseRequest.getSlotId();
        // The count is clamped to 1..3: a request for 5 asks for 3, and 0 or a negative count asks
        // for 1.
        int adCount = Math.min(3, request.getAdCount());
        adCount = Math.max(1, adCount);

        // Goes to TTVfSdk directly, so it relies on the init in load having run first.
        vfNative = TTVfSdk.getVfManager().createVfNative(context.getApplicationContext());
        AdLog.logDebug(PLATFORM_ID, "W = %s, H = %s, C = %s", expressViewWidth, expressViewHeight, adCount);
        VfSlot slot = new VfSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(expressViewWidth, expressViewHeight) //这个参数单位是px，必传
                .build();

        vfNative.loadVfList(slot, new TTVfNative.VfListListener() {
            @Override
            public void onError(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo(code, message);
                listener.onAdError(errorInfo);
                reportError(errorInfo);
            }

            @Override
            public void onVfListLoad(List<TTVfObject> list) {
                // A null or empty result is reported as error -1 rather than as a load.
                if (list == null || list.size() == 0) {
                    ErrorInfo errorInfo = new ErrorInfo(-1, "无广告");
                    listener.onAdError(errorInfo);
                    reportError(errorInfo);
                    return;
                }

                List<NativeAdData> adDataList = new ArrayList<>();
                for (TTVfObject ad : list) {
                    adDataList.add(new TtNativeAd(ad, request, FeedAdapter.this));
                }

                // The loaded report carries no ad object; the wrapped ads go to the listener
                // instead.
                reportLoaded((AdInterface) null);
                listener.onAdLoaded(adDataList);
            }
        });
    }

    @Override
    public boolean load(final BaseRequest request) {
        // Returns true at once, so success or failure reaches the caller only through the
        // listener.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TtSdkManager.init(request.getContext(), request.getAppId(), request.getContext().getPackageName());
                loadFeedList(request);
            }
        });

        return true;
    }
}
