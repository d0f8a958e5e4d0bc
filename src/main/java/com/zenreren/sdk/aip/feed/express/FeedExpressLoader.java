/*
 * Loads a batch of express feed ads through the SDK's NativeExpressAD and wraps each returned view
 * in a FeedExpressAd. One SDK listener serves the whole batch. Per-view events (click, exposure,
 * close, render result) are routed through the shared ExpressAdRegistry to whatever app listener
 * render attached for that view. Load-level events go to the NativeExpressLoadListener taken from
 * the request's extra. load sets video options when the request supports video, starts an
 * asynchronous load of the requested count and always returns true.
 */
package com.zenreren.sdk.aip.feed.express;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmRegistrar;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressLoadListener;

import java.util.ArrayList;
import java.util.List;

public class FeedExpressLoader extends BaseAdHandler {

    public static final String TAG = "LLGDTTMP2ADFEDLTAHIMPL";
    /**
     * Shared with every FeedExpressAd this loader creates. Views are registered on load and
     * unregistered on render failure.
     */
    public final ExpressAdRegistry viewHolder = new ExpressAdRegistry();
    /**
     * Replaced on each load call, so the field holds only the latest SDK load object.
     */
    public NativeExpressAD nativeAd;

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean load(BaseRequest request) {
        final NativeRequest req = (NativeRequest) request;
        // The request's extra must be a NativeExpressLoadListener, or this cast throws before any
        // SDK call is made.
        final NativeExpressLoadListener listener = (NativeExpressLoadListener) req.getExtra();
        req.getExtra();
        Context context = request.getContext();
        String mAppId = request.getAppId();
        String mPosId = request.getSlotId();
        AdSize imgSize = req.getSize();
        // Width and height go to the SDK as given, with no dp conversion and no fallback for zero
        // or negative values.
        ADSize ADSize = new ADSize(imgSize.getAdWidth(), imgSize.getAdHeight());
        nativeAd = new NativeExpressAD(context, ADSize, mAppId, mPosId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClicked(NativeExpressADView adView) {
                ExpressAdHolder holder = holderFor(adView);
                // Logs 1 when a registered holder was found and 0 otherwise.
                AdLog.logFormat(TAG, "onADClicked(%d)", holder == null ? 0 : 1);
                // Events for views with no holder or no listener are dropped, and nothing is
                // reported for them. When a listener exists, the report call runs after it.
                if (holder != null && holder.listener != null) {
                    holder.listener.onADClicked();
                    reportClick();
                }
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                AdLog.logFormat(TAG, "onADCloseOverlay");
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                ExpressAdHolder holder = holderFor(adView);
                AdLog.logFormat(TAG, "onADClosed(%d)", holder == null ? 0 : 1);
                if (holder != null && holder.listener != null) {
                    holder.listener.onADClosed();
                    reportDismiss();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                ExpressAdHolder holder = holderFor(adView);
                AdLog.logFormat(TAG, "onADExposure(%d)", holder == null ? 0 : 1);
                if (holder != null && holder.listener != null) {
                    holder.listener.onADExposed();
                    reportExposure();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                AdLog.logFormat(TAG, "onADLeftApplication");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AdLog.logFormat(TAG, "onADLoaded");
                List<NativeExpressAdData> dataList = new ArrayList<NativeExpressAdData>();
                // The download-confirm hook is attached to each ad before the app sees it, and the
                // index i becomes the ad's position in the batch.
                for (int i = 0; i < adList.size(); i++) {
                    NativeExpressADView adView = adList.get(i);
                    DownloadConfirmRegistrar dlRegistrar = new DownloadConfirmRegistrar();
                    dlRegistrar.registerListener(req, adView);
                    FeedExpressAd feedAd = new FeedExpressAd(i, adView, req, viewHolder, FeedExpressLoader.this);
                    // Registration happens before the list reaches the app, so a render started
                    // from inside onAdLoaded finds the view in the registry.
                    viewHolder.register(adView);
                    dataList.add(feedAd);
                }
                listener.onAdLoaded(dataList);
                reportLoaded(FeedExpressLoader.this);
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                AdLog.logFormat(TAG, "onADOpenOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error code and message are copied into one ErrorInfo, which goes both
                // to the app listener and to the base handler's error report.
                ErrorInfo errorInfo = new ErrorInfo(adError.getErrorCode(), adError.getErrorMsg());
                AdLog.logFormat(TAG, "onNoAD = " + adError);
                listener.onAdError(errorInfo);
                reportError(errorInfo);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                ExpressAdHolder holder = holderFor(adView);
                AdLog.logFormat(TAG, "onRenderFail(%d)", holder == null ? 0 : 1);
                if (holder != null && holder.listener != null) {
                    holder.listener.onADRenderFail();
                }
                // The view is removed even when no holder was found, so later events for it are
                // ignored.
                viewHolder.unregister(adView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                ExpressAdHolder holder = holderFor(adView);
                AdLog.logFormat(TAG, "onRenderSuccess(%d)", holder == null ? 0 : 1);
                if (holder != null && holder.listener != null) {
                    holder.listener.onADRenderSuccess();
                }
            }
        });

        boolean isSupport = req.isSupportVideo();
        if (isSupport) {
            AdLog.logFormat(TAG, "ISPRTVDEO");
            VideoConfig config = req.getVideoConfig();
            // The auto-play policy argument is fixed here. Only muting and the video play policy
            // come from the request's VideoConfig.
            VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(0)
                    .setAutoPlayMuted(config.isAutoPlayMuted()).build();
            nativeAd.setVideoOption(option);
            nativeAd.setVideoPlayPolicy(config.getVideoPlayPolicy());
        }
        int count = req.getAdCount();
        // Starts the asynchronous request; the callbacks above may fire after load has already
        // returned.
        nativeAd.loadAD(count);
        return true;
    }

    /**
     * Returns null for views that were never registered or have already been unregistered.
     */
    private ExpressAdHolder holderFor(NativeExpressADView adView) {
        return viewHolder.find(adView);
    }

}
