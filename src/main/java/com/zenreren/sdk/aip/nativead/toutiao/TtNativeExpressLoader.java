/*
 * Loads template ads for a NativeRequest and hands them to the caller as TtNativeExpressAd
 * objects. load moves the work to AdExecutor, where the SDK is initialized through TtSdkManager
 * before loadExpressAds builds the slot and requests ads. Results and errors go to the
 * NativeExpressLoadListener carried in the request's extra and are also reported to this handler.
 */
package com.zenreren.sdk.aip.nativead.toutiao;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.core.toutiao.TtSdkManager;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressLoadListener;

import java.util.ArrayList;
import java.util.List;

public class TtNativeExpressLoader extends BaseAdHandler {
    public static final String TAG2 = "LLCSJTF2TMPADTAG";
    /**
     * Replaced by a newly created native loader on every load.
     */
    public TTVfNative vfNative;

    @Override
    public boolean load(BaseRequest variableRequest) {
        // Returns true at once; success or failure arrives later through the listener.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // SDK initialization runs on every load, before the request that depends on it.
                TtSdkManager.init(variableRequest.getContext(), variableRequest.getAppId(), variableRequest.getContext().getPackageName());
                loadExpressAds(variableRequest);
            }
        });
        return true;
    }

    public void loadExpressAds(BaseRequest variableRequest) {
        NativeRequest req = (NativeRequest) variableRequest;

        AdSize nv = req.getSize();
        // The request's extra must hold a NativeExpressLoadListener, or this cast throws.
        final NativeExpressLoadListener listener = (NativeExpressLoadListener) req.getExtra();
        int w1 = nv.getAdWidth();
        int h1 = nv.getAdHeight();

        // A negative height becomes 0 and a non-positive width becomes the screen width in dp; for
        // example, a 0 by -1 size requests screen width by 0.
        if(h1 < 0){
            h1 = 0;
        }

        if(w1 <= 0) {
            w1 = AdHelper.getScreenWidthDp(variableRequest.getContext());
        }
        // The ad count is clamped to 1..3, so 5 requests 3 and 0 requests 1.
        VfSlot slot = new VfSlot.Builder().setCodeId(variableRequest.getSlotId())
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1, Math.min(3, req.getAdCount())))
                .setExpressViewAcceptedSize(w1, h1)
                .setImageAcceptedSize(640, 320)
                .build();

        vfNative = TTVfSdk.getVfManager().createVfNative(req.getContext().getApplicationContext());
        vfNative.loadNtExpressVn(slot, new TTVfNative.NtExpressVfListener() {

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                // An empty or null result is reported as error -1, the same as a load failure.
                if (ads == null || ads.size() == 0) {
                    ErrorInfo info = new ErrorInfo(-1, "无广告");
                    listener.onAdError(info);
                    reportError(info);
                    return;
                }

                List<NativeExpressAdData> rekts = new ArrayList<NativeExpressAdData>();
                // Each ad receives its batch index and this loader, which it uses for click,
                // exposure and render error reports.
                for (int id2 = 0; id2 < ads.size(); id2++) {
                    final TTNtExpressObject ad = ads.get(id2);
                    NativeExpressAdData adData = new TtNativeExpressAd(id2, req, ad, TtNativeExpressLoader.this);
                    rekts.add(adData);
                }
                // Success is reported to the handler before the caller receives the list.
                reportLoaded(null);
                listener.onAdLoaded(rekts);
            }

            @Override
            public void onError(int code, String message) {
                ErrorInfo info = new ErrorInfo(code, message);
                // Same code and message as the empty-result case's shape: the caller and the
                // handler each get an ErrorInfo.
                listener.onAdError(new ErrorInfo(code, message));
                reportError(info);
            }
        });
    }

    @Override
    public String getTag() {
        return TAG2;
    }
}
