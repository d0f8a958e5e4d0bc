/*
 * Loads a feed-list template ad by trying several codeIds in turn. Each load call takes the next
 * codeId from one shared iterator and starts a NativeExpressAd for it. That ad gets a wrapper
 * listener that forwards every event to the caller's listener except errors. An error is stored
 * and triggers load again, so the chain stops at the first success or when the codeIds run out. At
 * that point the caller receives the last stored error, or a fixed one if none was stored. The
 * iterator is created once, so an instance walks its list a single time.
 */
package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.util.Log;

import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 与{@link NativeExpressAd}类似，依次尝试多个codeId加载广告，直到成功或全部失败
 */
public class NativeExpressAd2 extends BasicAd {
    public static final String TAG = "STTNativeExpressAd2";

    public List<String> codeIdList;
    public int requestCount = 1;
    public AdSize adSize;
    public FeedListAdListener feedListAdListener;
    public boolean supportVideo;
    public VideoConfig sttVideoConfig;
    /**
     * Holds the most recent failure, which is passed to the caller once every codeId has failed.
     */
    public ErrorInfo lastAdError;
    /**
     * Shared by every load call. For example, with {"a","b"}: load tries a, a fails, load tries b,
     * b fails, and the third load finds no next element and reports b's error.
     */
    public Iterator<String> codeIdIterator;
    /**
     * The latest attempt, kept only so that recycle can release it.
     */
    private NativeExpressAd currentAd;

    public NativeExpressAd2(String[] codeIds, int count, AdSize adSize, FeedListAdListener feedListAdListener) {
        this(codeIds, count, adSize, feedListAdListener, false, null);
    }

    public NativeExpressAd2(String[] codeIds, int count, AdSize adSize, FeedListAdListener feedListAdListener, boolean supportVideo, VideoConfig videoConfig) {
        // The list is fixed at construction. An empty array makes the first load skip straight to
        // the final error branch.
        codeIdList = Arrays.asList(codeIds);
        this.codeIdIterator = codeIdList.iterator();
        this.requestCount = count;
        this.adSize = adSize;
        this.feedListAdListener = feedListAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = videoConfig != null ? videoConfig : VideoConfig.DEFAULT;
    }

    public void load(final Activity activity) {
        if (codeIdIterator.hasNext()) {
            // Captured by the wrapper, so log lines and the retry are tied to the codeId that this
            // attempt used.
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            NativeExpressAd ad = new NativeExpressAd(codeId, requestCount, adSize, new FeedListAdListener() {
                @Override
                public void onAdLoaded(List<AdView> list) {
                    Log.i(TAG, "onAdLoaded , codeId = " + codeId);
                    feedListAdListener.onAdLoaded(list);
                }

                @Override
                public void onADExposed(AdView adView) {
                    feedListAdListener.onADExposed(adView);
                }

                @Override
                public void onAdClicked(AdView adView) {
                    feedListAdListener.onAdClicked(adView);
                }

                @Override
                public void onAdDismissed(AdView adView) {
                    feedListAdListener.onAdDismissed(adView);
                }

                @Override
                public void onAdError(ErrorInfo errorInfo) {
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + errorInfo.getCode() + " , msg = " + errorInfo.getMessage());
                    // The error is stored before the next attempt, so the final report carries the
                    // failure of the last codeId that was tried.
                    lastAdError = errorInfo;
                    // 当前codeId失败，尝试下一个
                    NativeExpressAd2.this.load(activity);
                }

                @Override
                public void onVideoLoad() {
                    feedListAdListener.onVideoLoad();
                }

                @Override
                public void onVideoStart() {
                    feedListAdListener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    feedListAdListener.onVideoPause();
                }

            }, supportVideo, sttVideoConfig);
            // Every attempt uses the same download-confirm listener that was set on this object.
            ad.setDownloadConfirmListener(appDownloadConfirmListener);
            // Set before load starts, so a retry that runs from the error callback replaces it
            // with the next attempt.
            currentAd = ad;
            ad.load(activity);
        } else {
            Log.i(TAG, "codeId not found");
            // lastAdError is null here only if no attempt has reported an error, as happens when
            // the codeId list is empty.
            if (lastAdError != null) {
                feedListAdListener.onAdError(lastAdError);
            } else {
                feedListAdListener.onAdError(new ErrorInfo(2, "\u65e0\u5e7f\u544a!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        if (currentAd != null) {
            currentAd.recycle();
            currentAd = null;
        }
        // The parent's recycle still runs after the current attempt is released, and its result is
        // what this method returns.
        return super.recycle();
    }
}
