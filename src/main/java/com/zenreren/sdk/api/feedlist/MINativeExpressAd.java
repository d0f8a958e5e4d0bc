/*
 * Loads express feed ad views by falling through a list of code IDs in order. Each load() takes
 * the next ID from one shared iterator and builds a NativeExpressAd with a wrapping listener; on
 * error it records the error and calls load() again. Success, video, click, exposure and dismiss
 * callbacks pass straight to the caller's listener, so the caller sees them from whichever ID
 * loaded. When no ID is left, the last recorded error, or a new code-2 ErrorInfo, is reported.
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

public class MINativeExpressAd extends BasicAd {

    public static final String TAG = "STTMINativeExpressAd";
    public Iterator<String> codeIdIterator;
    public List<String> codeIdList;
    public FeedListAdListener feedListAdListener;
    public int requestCount = 1;
    public AdSize adSize;
    public boolean supportVideo;
    public VideoConfig sttVideoConfig;
    /**
     * Only the most recent failure is kept; each new error overwrites the one from the previous
     * ID.
     */
    public ErrorInfo lastAdError;

    public MINativeExpressAd(String[] codeId, int requestCount, AdSize adSize, FeedListAdListener feedListAdListener) {
        this(codeId, requestCount, adSize, feedListAdListener, false, null);
    }

    public MINativeExpressAd(String[] codeId, int requestCount, AdSize adSize, FeedListAdListener feedListAdListener,
                             boolean supportVideo, VideoConfig sttVideoConfig) {

        this.codeIdList = Arrays.asList(codeId);
        this.codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.adSize = adSize;
        this.feedListAdListener = feedListAdListener;
        this.supportVideo = supportVideo;
        // A null video config falls back to VideoConfig.DEFAULT, so every per-ID request receives
        // a non-null config.
        this.sttVideoConfig = sttVideoConfig != null ? sttVideoConfig : VideoConfig.DEFAULT;
    }

    public void load(final Activity activity) {
        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            NativeExpressAd nativeExpressAd = new NativeExpressAd(codeId, requestCount, adSize, new FeedListAdListener() {
                @Override
                public void onAdLoaded(List<AdView> list) {
                    Log.i(TAG, "onAdLoaded , codeId = " + codeId);
                    feedListAdListener.onAdLoaded(list);
                }

                @Override
                public void onAdError(ErrorInfo error) {
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + error.getCode()
                            + " , msg = " + error.getMessage());
                    lastAdError = error;
                    // Re-enters load() with the same Activity. Because the iterator has already
                    // advanced, this tries the next ID, and the chain ends once hasNext() is
                    // false.
                    MINativeExpressAd.this.load(activity);
                }

                // These callbacks are not intercepted. Each per-ID wrapper forwards them
                // unchanged, so they reach the caller's listener from any ID that produced views.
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

                @Override
                public void onAdClicked(AdView adView) {
                    feedListAdListener.onAdClicked(adView);
                }

                @Override
                public void onADExposed(AdView adView) {
                    feedListAdListener.onADExposed(adView);
                }

                @Override
                public void onAdDismissed(AdView adView) {
                    feedListAdListener.onAdDismissed(adView);
                }
            }, supportVideo, sttVideoConfig);
            nativeExpressAd.setDownloadConfirmListener(appDownloadConfirmListener);
            nativeExpressAd.load(activity);
        } else {
            // Reached either after the last ID failed, when the retry finds the iterator empty, or
            // on the first call with an empty ID array.
            Log.i(TAG, "codeId not found");
            if (null != lastAdError) {
                feedListAdListener.onAdError(lastAdError);
            } else {
                feedListAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

}
