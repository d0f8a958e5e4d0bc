/*
 * Loads native feed ads by trying a list of code IDs one after another until one succeeds. Each
 * load() call takes the next ID from a shared iterator and starts a NativeAd for it. That ad's
 * listener forwards a success to the caller; on error it stores the error and calls load() again
 * to move on. When the IDs run out, the caller gets the last stored error, or a new code-2
 * ErrorInfo if none was stored.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.common.BasicAd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MINativeAd extends BasicAd {

    public static final String TAG = "STTMINativeAd";
    /**
     * Created once in the constructor and never reset, so after a success a later load() continues
     * from the following ID rather than the first.
     */
    public Iterator<String> codeIdIterator;
    public List<String> codeIdList;
    public FeedListNativeAdListener feedListNativeAdListener;
    public int requestCount = 1;
    public boolean supportVideo = false;
    public VideoConfig sttVideoConfig;
    public ErrorInfo lastAdError;

    public MINativeAd(String[] codeId, int requestCount, FeedListNativeAdListener feedListNativeAdListener) {
        this(codeId, requestCount, feedListNativeAdListener, false, null);
    }

    public MINativeAd(String[] codeId, int requestCount, FeedListNativeAdListener feedListNativeAdListener, boolean supportVideo,
                      VideoConfig sttVideoConfig) {
        this.codeIdList = Arrays.asList(codeId);
        this.codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.feedListNativeAdListener = feedListNativeAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = sttVideoConfig != null ? sttVideoConfig : VideoConfig.DEFAULT;
    }

    public void load(final Context context) {
        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            NativeAd nativeAd = new NativeAd(codeId, requestCount, new FeedListNativeAdListener() {
                @Override
                public void onAdLoaded(List<NativeAdData> list) {
                    Log.i(TAG, "onAdLoaded , codeId = " + codeId);
                    feedListNativeAdListener.onAdLoaded(list);
                }

                @Override
                public void onAdError(ErrorInfo error) {
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + error.getCode()
                            + " , msg = " + error.getMessage());
                    lastAdError = error;
                    // For example, with IDs {"a","b"}: "a" fails with E1, so load() tries "b"; if
                    // "b" fails with E2, the next load() finds no IDs and reports E2.
                    MINativeAd.this.load(context);
                }
            }, supportVideo, sttVideoConfig);
            nativeAd.setDownloadConfirmListener(appDownloadConfirmListener);
            nativeAd.load(context);

        } else {
            Log.i(TAG, "codeId not found");
            // An empty ID array reaches this branch on the first call, before any request, so
            // lastAdError is null and the code-2 error is sent.
            if(null != lastAdError) {
                feedListNativeAdListener.onAdError(lastAdError);
            } else {
                feedListNativeAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

}
