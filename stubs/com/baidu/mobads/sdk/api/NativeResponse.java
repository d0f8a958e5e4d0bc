package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import stubads.StubAds;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): one self-rendered feed ad: a title, a line of text
 * and the solid placeholder image; not an app ad. registerViewForInteraction reports the exposure, and
 * handleClick the click, to the registered listener. No network.
 */
public class NativeResponse {
    private final String title;
    private AdInteractionListener listener;

    NativeResponse(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Plain ad text";
    }

    public String getIconUrl() {
        return StubAds.IMAGE_URL;
    }

    public String getImageUrl() {
        return StubAds.IMAGE_URL;
    }

    public List<String> getMultiPicUrls() {
        return Arrays.asList(StubAds.IMAGE_URL, StubAds.IMAGE_URL, StubAds.IMAGE_URL);
    }

    public String getAppVersion() {
        return "";
    }

    public String getPublisher() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppPermissionLink() {
        return "";
    }

    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        this.listener = listener;
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    public void handleClick(View view, boolean confirmDownload) {
        if (listener != null) listener.onAdClick();
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
