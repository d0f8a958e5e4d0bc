/*
 * Tries a list of code IDs in order to load native feed ads, creating one NativeAd per ID and
 * stopping at the first success. load() pulls the next ID from a shared iterator. The per-ID
 * listener forwards a success to the caller; on error it stores the error and calls load() again
 * for the following ID. When the IDs run out, the caller gets the last stored error, or a new
 * code-2 ErrorInfo if none was stored.
 */
package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.util.Log;

import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.hp.DefaultRecycler;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NativeAd2 extends DefaultRecycler {

    public static final String TAG = "STTNativeAd2";
    public Iterator<String> codeIdIterator;
    public List<String> codeIdList;
    public FeedListNativeAdListener feedListNativeAdListener;
    public int requestCount = 1;
    public boolean supportVideo = false;
    public VideoConfig sttVideoConfig;
    public ErrorInfo lastAdError;

    public NativeAd2(String[] codeId, int requestCount, FeedListNativeAdListener FeedListNativeAdListener) {
        this(codeId, requestCount, FeedListNativeAdListener, false, null);
    }

    public NativeAd2(String[] codeId, int requestCount, FeedListNativeAdListener feedListNativeAdListener, boolean supportVideo,
                     VideoConfig sttVideoConfig) {
        // Arrays.asList keeps the list backed by the caller's array, so replacing an element of
        // that array before it is reached changes which ID is tried.
        codeIdList = Arrays.asList(codeId);
        codeIdIterator = codeIdList.iterator();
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
                    Log.i(TAG, "onAdError codeId = " + codeId + ", code = " + error.getCode() + " , msg = " + error.getMessage());
                    lastAdError = error;
                    // Runs inside the failed request's callback; the iterator has already moved
                    // past codeId, so this starts the next ID or ends the chain.
                    NativeAd2.this.load(context);
                }
            }, supportVideo, sttVideoConfig);
            nativeAd.load(context);
        } else {
            Log.i(TAG, "codeId not found");
            // With IDs {"a","b"} both failing, first with E1 and then with E2, this branch reports
            // E2; E1 has been overwritten.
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
