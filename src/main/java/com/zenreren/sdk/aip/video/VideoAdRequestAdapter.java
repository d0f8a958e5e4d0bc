/*
 * Loads and shows a full-screen unified interstitial ad for the request's Activity, passing SDK
 * callbacks to the request's FullScreenVideoAdListener and to the inherited report methods. load
 * builds the UnifiedInterstitialAD, then loads it through GdtInterstitialCompat with the request's
 * VideoConfig or a default one. show later passes the stored ad and an Activity to
 * GdtInterstitialCompat. load returns false when the request has no Activity or when loading
 * throws, after the error has been reported.
 */
package com.zenreren.sdk.aip.video;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmRegistrar;
import com.zenreren.sdk.aip.interstitial2.GdtInterstitialCompat;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.PlainRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;

public class VideoAdRequestAdapter extends BaseAdHandler {

    private static final String LOG_TAG = "LLGDTFSVHI";

    /**
     * Default used when the request has no VideoConfig; its auto-played video starts muted.
     */
    final VideoConfig videoConfig = new VideoConfig.Builder()
            .setVideoPlayPolicy(1)
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true) // 设置视频自动播放时是否静音
            .build();


    private UnifiedInterstitialAD interstitialAd;
    private PlainRequest adRequest;


    @Override
    public boolean load(BaseRequest r) {
        adRequest = (PlainRequest) r;
        final FullScreenVideoAdListener listener = (FullScreenVideoAdListener) r.getExtra();
        Activity activity = r.getActivity();
        // Without an Activity no ad object is created, and error 112 goes to both the report path
        // and the listener.
        if (activity == null) {
            ErrorInfo info = new ErrorInfo(112, "activity not found!");
            reportError(info);
            listener.onAdError(info);

            return false;
        }

        this.interstitialAd = new UnifiedInterstitialAD(activity, r.getAppId(), r.getSlotId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // interstitialAd is assigned only after the constructor returns, so this guard
                // skips a receive that arrives before then.
                if (interstitialAd != null) {
                    new DownloadConfirmRegistrar().registerListener(r, interstitialAd);
                    listener.onAdLoaded(VideoAdRequestAdapter.this);
                    reportLoaded(VideoAdRequestAdapter.this);
                }
            }

            @Override
            public void onVideoCached() {
                AdLog.logDebug(LOG_TAG, "onVideoCached");

                listener.onAdVideoCached();
            }

            @Override
            public void onNoAD(AdError adError) {
                ErrorInfo info = new ErrorInfo(adError.getErrorCode(), adError.getErrorMsg());
                reportError(info);
                listener.onAdError(info);
            }

        @Override
        public void onRenderSuccess() {
                                    new DownloadConfirmRegistrar().registerListener(r, interstitialAd);
        }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADExposure() {
                new DownloadConfirmRegistrar().registerListener(r, interstitialAd);
                reportExposure();
                listener.onAdExposure();
            }

            @Override
            public void onADClicked() {
                reportClick();
                listener.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                AdLog.logDebug(LOG_TAG, "onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                reportDismiss();
                listener.onAdDismissed();
            }

            // The listener hears of the show when the ad opens; no reportShow call is made here.
            @Override
            public void onADOpened() {
                listener.onAdShow();
            }


        });
        // A null config from the request falls back to the default field above.
        VideoConfig config = r.getVideoConfig();
        if(config == null){
            config = videoConfig;
        }
        // Failures here are printed, reported and passed to the listener, and load returns false.
        try {
            new DownloadConfirmRegistrar().registerListener(r, interstitialAd);

            // 加载全屏视频
            GdtInterstitialCompat.loadFullScreen(interstitialAd, config);
        }
        catch (Exception e){
            e.printStackTrace();
            ErrorInfo info = new ErrorInfo(-1, e.toString());
            reportError(info);
            listener.onAdError(info);
            return false;
        }

        return true;
    }

    @Override
    public boolean show() {
        // Uses the Activity of the request saved by load; show(Activity) takes the Activity from
        // the caller instead.
        return this.showAd(this.adRequest.getActivity());
    }

    private boolean showAd(Activity activity) {
        // Any exception while showing is swallowed and becomes false, so callers see only the
        // boolean.
        try {
            GdtInterstitialCompat.showFullScreen(interstitialAd, activity);

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public boolean show(Activity activity) {
        return showAd(activity);
    }

    @Override
    public String getTag() {
        return LOG_TAG;
    }

}
