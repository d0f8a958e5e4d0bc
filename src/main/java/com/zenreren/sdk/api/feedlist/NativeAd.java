/*
 * Requests native feed ads for a single code ID. It builds an AdForm from its stored settings and
 * hands the caller's listener to it, and its recycle state follows that AdForm.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;

public class NativeAd extends BasicAd {
    public String codeId;
    public AdForm adreq;
    public FeedListNativeAdListener FeedListNativeAdListener;
    public int requestCount = 1;
    public boolean supportVideo = false;
    public VideoConfig sttVideoConfig;

    public NativeAd(String codeId, int requestCount, FeedListNativeAdListener FeedListNativeAdListener) {
        this(codeId, requestCount, FeedListNativeAdListener, false, null);
    }

    public NativeAd(String codeId, int requestCount, FeedListNativeAdListener feedListNativeAdListener, boolean supportVideo,
                    VideoConfig sttVideoConfig) {
        this.codeId = codeId;
        this.requestCount = requestCount;
        this.FeedListNativeAdListener = feedListNativeAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = sttVideoConfig != null ? sttVideoConfig : VideoConfig.DEFAULT;
    }

    /**
     * Before load() has run there is no request, so this method and recycle() both report false.
     */
    @Override
    public boolean isRecycled() {
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    /**
     * Each call builds a new AdForm and replaces adreq, so isRecycled() and recycle() act only on
     * the latest request. The download-confirm listener is read here, at load time, so it must be
     * set before calling this.
     */
    public void load(Context context) {
        adreq = new AdForm.Builder(context).setCodeId(codeId).setSupportVideo(supportVideo).setAdRequestCount(requestCount)
                .setVideoConfig(sttVideoConfig).setDownloadConfirmListener(appDownloadConfirmListener).build();
        adreq.loadFeedListNativeAd(FeedListNativeAdListener);
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }

}
