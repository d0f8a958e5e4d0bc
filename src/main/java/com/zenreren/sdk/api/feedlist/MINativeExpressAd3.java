/*
 * Tries a list of code IDs in order to load express ad data through NativeExpressAd3, stopping at
 * the first that succeeds. Each load() call takes the next ID from the shared iterator. An error
 * is stored and load() is called again, while a success is forwarded to the caller's listener
 * without logging. Once the IDs are used up, the caller receives the last error, or a new code-2
 * ErrorInfo if no request failed.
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

public class MINativeExpressAd3 extends BasicAd {

    public static final String TAG = "STTNativeExpressAd3";
    /**
     * Advanced by every load(), including the re-entrant calls from onAdError, and never rewound,
     * so each ID is tried at most once per instance.
     */
    public Iterator<String> codeIdIterator;
    public List<String> codeIdList;
    public NativeExpressLoadListener sttFeedListAdListener;
    public int requestCount = 1;
    public AdSize adSize;
    public boolean supportVideo;
    public VideoConfig sttVideoConfig;
    public ErrorInfo lastAdError;

    public MINativeExpressAd3(String[] codeId, int requestCount, AdSize adSize, NativeExpressLoadListener sttFeedListAdListener) {
        this(codeId, requestCount, adSize, sttFeedListAdListener, false, null);
    }

    public MINativeExpressAd3(String[] codeId, int requestCount, AdSize adSize, NativeExpressLoadListener sttFeedListAdListener,
                              boolean supportVideo, VideoConfig sttVideoConfig) {

        this.codeIdList = Arrays.asList(codeId);
        this.codeIdIterator = codeIdList.iterator();
        this.requestCount = requestCount;
        this.adSize = adSize;
        this.sttFeedListAdListener = sttFeedListAdListener;
        this.supportVideo = supportVideo;
        this.sttVideoConfig = sttVideoConfig != null ? sttVideoConfig : VideoConfig.DEFAULT;
    }

    public void load(final Context context) {
        if (codeIdIterator.hasNext()) {
            final String codeId = codeIdIterator.next();
            Log.i(TAG, "load start , codeId = " + codeId);
            NativeExpressAd3 nativeExpressAd = new NativeExpressAd3(codeId, requestCount, adSize, new NativeExpressLoadListener() {
                @Override
                public void onAdLoaded(List<NativeExpressAdData> list) {
                    sttFeedListAdListener.onAdLoaded(list);
                }

                @Override
                public void onAdError(ErrorInfo error) {
                    Log.i(TAG, "onAdError codeId = " + codeId  + ", code = " + error.getCode() + " , msg = " + error.getMessage());
                    lastAdError = error;
                    // The retry runs inside the failed request's callback and passes the same
                    // Context on to the next ID.
                    MINativeExpressAd3.this.load(context);
                }
            }, supportVideo, sttVideoConfig);

            nativeExpressAd.setDownloadConfirmListener(appDownloadConfirmListener);
            nativeExpressAd.load(context);
        } else {
            Log.i(TAG, "codeId not found");
            // For example, with IDs {"x"} where "x" fails with E, the retry lands here and reports
            // E. With an empty array, the first call lands here and sends the code-2 error.
            if(null != lastAdError) {
                sttFeedListAdListener.onAdError(lastAdError);
            } else {
                sttFeedListAdListener.onAdError(new ErrorInfo(2, "无广告!"));
            }
        }
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

}
