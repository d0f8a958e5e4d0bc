/*
 * Runs the same build-then-load flow as NativeExpressAd, with three differences. load takes any
 * Context, the request starts through loadFeedListAd2, and results reach a
 * NativeExpressLoadListener as a list of NativeExpressAdData. The constructors only store
 * settings. isRecycled and recycle pass through to the AdForm made by load, and both return false
 * before it exists.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;
import com.zenreren.sdk.api.hp.DefaultRecycler;

/**
 * 与{@link NativeExpressAd}逻辑相像，加载结果以{@link NativeExpressAdData}列表返回
 */
public class NativeExpressAd3 extends BasicAd {

    public String codeId;
    public int requestCount = 1;
    public AdSize adSize;
    public NativeExpressLoadListener sttFeedListAdListener;
    public boolean supportVideo;
    public VideoConfig sttVideoConfig;
    public AdForm adreq;

    public NativeExpressAd3(String codeId, int count, NativeExpressLoadListener feedListAdListener) {
        // With no size given, AdSize.AUTO is used; video support is off and the default video
        // config applies.
        this(codeId, count, AdSize.AUTO, feedListAdListener, false, null);
    }

    public NativeExpressAd3(String codeId, int count, AdSize adSize, NativeExpressLoadListener feedListAdListener) {
        this(codeId, count, adSize, feedListAdListener, false, null);
    }

    public NativeExpressAd3(String codeId, int count, AdSize adSize, NativeExpressLoadListener sttFeedListAdListener, boolean supportVideo, VideoConfig videoConfig) {
        this.codeId = codeId;
        this.requestCount = count;
        this.adSize = adSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        // A null videoConfig becomes VideoConfig.DEFAULT, so the builder never receives null.
        this.sttVideoConfig = videoConfig != null ? videoConfig : VideoConfig.DEFAULT;

    }

    public void load(Context context) {
        // Each call builds a fresh request and overwrites adreq, so later recycle calls reach only
        // the newest request.
        adreq = new AdForm.Builder(context)
                .setCodeId(this.codeId)
                .setAdRequestCount(this.requestCount)
                .setAdSize(this.adSize)
                .setSupportVideo(this.supportVideo)
                .setVideoConfig(this.sttVideoConfig)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .build();
        adreq.loadFeedListAd2(this.sttFeedListAdListener);
    }

    @Override
    public boolean isRecycled() {
        // Reads the field into a local once, so the null check and the call act on the same
        // object.
        DefaultRecycler adreq = this.adreq;
        if (adreq != null) {
            return adreq.isRecycled();
        }
        return false;
    }

    @Override
    public boolean recycle() {
        if (adreq != null) {
            return adreq.recycle();
        }
        return false;
    }
}
