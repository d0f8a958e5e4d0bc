/*
 * Loads and shows one interstitial ad through the ad SDK's UnifiedInterstitialAD within the shared
 * BaseAdHandler flow. load builds the ad with an anonymous listener that turns SDK events into
 * BaseAdHandler reports and InterstitialAdListener calls, then starts loading through
 * GdtInterstitialCompat, with or without a video config. The request, ad and adLoaded values set
 * by load and its callbacks are what the show methods read later, so load must run before either
 * show method can succeed.
 */
package com.zenreren.sdk.aip.interstitial2;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmRegistrar;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.ScreenRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtInterstitialAdImpl extends BaseAdHandler {
    public static final String TAG8 = "LLGDTIHIMPL";

    public ScreenRequest request;

    /**
     * Used only when the request supports video but carries no VideoConfig of its own: auto-play
     * muted, with play policy and auto-play policy both 1.
     */
    public final VideoConfig defaultConfig = new VideoConfig.Builder()
            .setVideoPlayPolicy(1)
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true).build();
    public UnifiedInterstitialAD ad;
    /**
     * Set only by onADReceive; showAd refuses to show until it is true.
     */
    public boolean adLoaded = false;
    /**
     * Flips from false to true on the first show call that gets past adLoaded, and nothing in this
     * class sets it back, so each instance passes the ad to the SDK's show at most once.
     */
    public AtomicBoolean showing = new AtomicBoolean();

    @Override
    public boolean load(final BaseRequest baseRequest) {

        // Cast without a check, so a request that is not a ScreenRequest throws here; the stored
        // request later supplies the activity for show().
        request = (ScreenRequest) baseRequest;

        // The caller's InterstitialAdListener travels in the request's extra slot, and each SDK
        // event below that is forwarded goes to it.
        final InterstitialAdListener listener = (InterstitialAdListener) baseRequest.getExtra();

        boolean supportVideo = baseRequest.isSupportVideo();

        final Activity activity = baseRequest.getActivity();

        // Without an activity the SDK ad cannot be built, so code 112 goes both to reportError and
        // to the listener, and load returns false.
        if (activity == null) {
            ErrorInfo errorInfo = new ErrorInfo(112, "activity not found!");
            reportError(errorInfo);
            listener.onAdError(errorInfo);
            return false;
        }

        String appId = baseRequest.getAppId();
        String slotId = baseRequest.getSlotId();

        ad = new UnifiedInterstitialAD(activity,
                appId,
                slotId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                adLoaded = true;
                // Guards the case where ad is still unassigned; once it is set, the download
                // confirm listener is registered again on the loaded ad before the loaded reports
                // go out.
                if (ad != null) {
                    new DownloadConfirmRegistrar().registerListener(baseRequest, ad);
                    reportLoaded(GdtInterstitialAdImpl.this);
                    listener.onAdLoaded(GdtInterstitialAdImpl.this);
                }
            }

            @Override
            public void onVideoCached() {

                AdLog.logIfEnabled(TAG8, "onVideoCached");

                listener.onAdVideoCached();
            }

            @Override
            public void onNoAD(AdError adError) {
                // Load failure: the SDK's own error code and message are carried over unchanged
                // into ErrorInfo.
                ErrorInfo errorInfo = new ErrorInfo(adError.getErrorCode(), adError.getErrorMsg());
                reportError(errorInfo);
                listener.onAdError(errorInfo);
            }

            @Override
            public void onADOpened() {
                AdLog.logIfEnabled(TAG8, "onADOpened");
            }

            @Override
            public void onADExposure() {
                reportExposure();
                listener.onAdExposure();
            }

            @Override
            public void onADClicked() {
                reportClick();
                listener.onAdClicked();
            }

            @Override
            public void onRenderSuccess() {
                // Registers the download confirm listener once more after rendering; it is also
                // registered right after construction and in onADReceive.
                new DownloadConfirmRegistrar().registerListener(baseRequest, ad);
            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADLeftApplication() {
                AdLog.logDebug(TAG8, "onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                reportDismiss();
                listener.onAdDismissed();
            }
        });

        new DownloadConfirmRegistrar().registerListener(baseRequest, ad);
        // Returning true below means the load was started, not that an ad arrived; the outcome
        // comes later through onADReceive or onNoAD.
        if (supportVideo) {
            VideoConfig nonCfg = baseRequest.getVideoConfig();
            if (nonCfg == null) {
                nonCfg = defaultConfig;
            }
            AdLog.logDebug(TAG8, "LAD NML STTINGS = " + nonCfg);
            GdtInterstitialCompat.loadWithConfig(ad, nonCfg);
        } else {
            AdLog.logDebug(TAG8, "LAD NML");
            GdtInterstitialCompat.loadAd(ad);
        }
        return true;
    }

    @Override
    public boolean show() {
        if (request != null) {
            // Uses the activity from the original request; show(Activity) lets the caller supply a
            // different one.
            return showAd(request.getActivity());
        }
        return false;
    }

    private boolean showAd(Activity activity) {
        // All four conditions must hold, and compareAndSet lets only one caller claim the show
        // even when show is called from two threads.
        if (adLoaded && showing.compareAndSet(false, true) &&
                ad != null && activity != null) {
            GdtInterstitialCompat.show(ad, activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean show(Activity activity) {
        if (request != null) {
            return showAd(activity);
        }
        return false;
    }

    @Override
    public String getTag() {
        return TAG8;
    }
}
