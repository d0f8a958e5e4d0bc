/*
 * Fill is decided only by StubAds.fills on the slot id, and loadFeedAd ignores its
 * RequestParameters, which the real SDK sends with the request.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): self-rendered feed. loadFeedAd answers onNativeLoad with
 * three plain ads for a numeric slot id, onNoAd otherwise. No network.
 */
public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (!StubAds.fills(adPlaceId)) {
                    listener.onNoAd(403, "no ad for slot " + adPlaceId);
                    return;
                }
                List<NativeResponse> list = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    list.add(new NativeResponse("Baidu feed ad " + adPlaceId + "-" + i));
                }
                listener.onNativeLoad(list);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
