/*
 * Builds and starts one feed-list template ad request, whose results go to the stored
 * FeedListAdListener. The constructors only store settings. load turns them, plus the inherited
 * download-confirm listener, into an AdForm and starts loading on it. isRecycled and recycle pass
 * through to that AdForm, so both return false until load has run.
 */
package com.zenreren.sdk.api.feedlist;

import android.app.Activity;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;
import com.zenreren.sdk.api.hp.DefaultRecycler;

/**
 * 信息流模板广告，加载结果通过{@link FeedListAdListener}回调
 */
public class NativeExpressAd extends BasicAd {

    public String codeId;
    /**
     * Both constructors overwrite this default with their count argument, so the 1 only holds if
     * the field is never set by a constructor.
     */
    public int requestCount = 1;
    public AdSize adSize;
    public FeedListAdListener feedListAdListener;
    public boolean supportVideo;
    public VideoConfig sttVideoConfig;
    /**
     * Null until load runs; each load call replaces it with a newly built request, and recycle
     * acts only on the latest one.
     */
    public AdForm adreq;

    public NativeExpressAd(String codeId, int count, AdSize adSize, FeedListAdListener feedListAdListener) {
        this(codeId, count, adSize, feedListAdListener, false, null);
    }

    public NativeExpressAd(String codeId, int count, AdSize adSize, FeedListAdListener feedListAdListener, boolean supportVideo, VideoConfig videoConfig) {
        this.codeId = codeId;
        this.requestCount = count;
        this.adSize = adSize;
        this.feedListAdListener = feedListAdListener;
        this.supportVideo = supportVideo;
        // A null videoConfig falls back to VideoConfig.DEFAULT, so the builder in load always
        // receives a non-null config.
        this.sttVideoConfig = videoConfig != null ? videoConfig : VideoConfig.DEFAULT;

    }

    public void load(Activity activity) {
        // The Activity only feeds the builder; every setting comes from fields that were fixed
        // when the object was constructed.
        adreq = new AdForm.Builder(activity)
                .setCodeId(this.codeId)
                .setAdRequestCount(this.requestCount)
                .setAdSize(this.adSize)
                .setSupportVideo(this.supportVideo)
                .setVideoConfig(this.sttVideoConfig)
                .setDownloadConfirmListener(appDownloadConfirmListener)
                .build();
        adreq.loadFeedListAd(this.feedListAdListener);
    }

    @Override
    public boolean isRecycled() {
        // Reads the field once into a local, so the null check and the call that follows it use
        // the same object.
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
