/*
 * Loads a reward video ad on AdExecutor and later shows it once in an Activity, passing SDK events
 * to the request's RewardVideoAdListener. load picks the constructor by SDK version and falls back
 * to the legacy one if the first attempt throws, then sets adReady. Both load paths store the
 * request and the RewardVideoAD that show reads. The inner RewardVideoListener calls the outer
 * handler's report methods alongside each listener callback and delivers onAdLoaded at most once.
 */
package com.zenreren.sdk.aip.video;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.adapter.factory.SdkVersion;
import com.zenreren.sdk.aip.download.confirm.DownloadConfirmRegistrar;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.RewardRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

import java.util.Map;

public class RewardAdRequestAdapter extends BaseAdHandler {

    private static final String LOG_TAG = "LLGTRRDVEOHERIPL";
    /**
     * Cleared after showAD, so each loaded ad is shown at most once.
     */
    private RewardVideoAD rewardVideoAd;
    private RewardRequest rewardRequest;

    private boolean adReady = false;

    @Override
    public boolean load(BaseRequest r) {

        // Loading runs on AdExecutor, so load returns true before the ad exists, and results
        // arrive through RewardVideoListener.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RewardRequest reward = (RewardRequest)r;
                try {
                    if (SdkVersion.getSdkVersion() >= 4.132) {
                        loadRewardAd(reward);
                    } else {
                        loadRewardAdLegacy(reward);
                    }

                    adReady = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // 新接口失败时回退到旧接口
                    try{
                        loadRewardAdLegacy(reward);
                        adReady = true;
                    }
                    catch (Exception exception){
                        exception.printStackTrace();
                    }

                }
            }
        });

        return true;
    }

    @Override
    public boolean show() {
        AdLog.logDebug(LOG_TAG, "SWH", new Object[0]);
        // rewardRequest is set only by the load paths, so this overload needs a finished load;
        // show(Activity) lets the caller choose the Activity instead.
        return showRewardAd(rewardRequest.getActivity());
    }

    @Override
    public boolean show(Activity activity) {
        AdLog.logDebug(LOG_TAG, "SWH2", new Object[0]);
        return showRewardAd(activity);
    }

    private void loadRewardAdLegacy(RewardRequest r) throws Exception {

        try {
            AdLog.logDebug(LOG_TAG, "LWLVSION ETR");
            rewardRequest = r;
            final Context context = r.getContext();

            rewardVideoAd = new RewardVideoAD(context, r.getAppId(), r.getSlotId(),
                    new RewardVideoListener(this, r));
            rewardVideoAd.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadRewardAd(RewardRequest r) throws Exception {

            try {
                AdLog.logDebug(LOG_TAG, "LWHVSION ETR");
                rewardRequest = r;
                final Context context = r.getContext();
                final boolean muteOnPlay = r.isVolumeOn();
                AdLog.logDebug(LOG_TAG, "LWHVSION ETR context = " + context);
                rewardVideoAd = new RewardVideoAD(context, r.getAppId(), r.getSlotId(),
                        new RewardVideoListener(this, r), muteOnPlay);
                rewardVideoAd.loadAD();
            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    private boolean showRewardAd(Activity activity) {
        AdLog.logDebug(LOG_TAG, "SWAD-SP1 id = " + android.os.Process.myPid(), new Object[0]);
        // Returns false until load has marked the ad ready, and again after a show has cleared
        // rewardVideoAd.
        if (!adReady || rewardVideoAd == null) {
            return false;
        }
        RewardVideoAD adTemp = rewardVideoAd;
        AdLog.logDebug(LOG_TAG, "RWADHASSWN = " + adTemp.hasShown() + " , tid = " + Thread.currentThread().getId()
                + ", classloader = " + RewardAdRequestAdapter.class.getClassLoader());
        // An ad the SDK already reports as shown is not shown again, but the call still returns
        // true.
        if (!adTemp.hasShown()) {
            AdLog.logDebug(LOG_TAG, "SWADSSWN");

            adTemp.showAD(activity);
            rewardVideoAd = null;
        }
        return true;
    }

    @Override
    public String getTag() {
        return LOG_TAG;
    }

    /**
     * Declared non-static, so each callback can reach the outer handler's report methods. The
     * listener it notifies is the request's extra, cast to RewardVideoAdListener.
     */
    public class RewardVideoListener implements RewardVideoADListener {

        RewardAdRequestAdapter adapter;
        RewardRequest adRequest;
        RewardVideoAdListener listener;
        boolean loaded = false;

        public RewardVideoListener(RewardAdRequestAdapter adapter, RewardRequest request) {
            super();
            this.adapter = adapter;
            this.adRequest = request;
            this.listener = (RewardVideoAdListener) request.getExtra();
        }

        @Override
        public void onADExpose() {
            reportExposure();
            listener.onAdExposure();
        }

        @Override
        public void onReward(Map<String, Object> map) {
           // The reward map from the SDK is not used; only a plain onReward is passed on.
           notifyReward();
        }

        @Override
        public void onError(AdError adError) {
            ErrorInfo info = new ErrorInfo(adError.getErrorCode(), adError.getErrorMsg());
            reportError(info);

            listener.onAdError(info);
        }
        @Override
        public void onVideoComplete() {
            reportVideoComplete();
            listener.onAdVideoCompleted();
        }

        @Override
        public void onVideoCached() {
            AdLog.logDebug(LOG_TAG, "onVideoCached", new Object[0]);

            listener.onAdVideoCached();
            // Both onVideoCached and onADLoad end up here, so whichever arrives first triggers
            // onAdLoaded.
            notifyLoadedOnce();
        }

        @Override
        public void onADShow() {
            new DownloadConfirmRegistrar().registerListener(adRequest, rewardVideoAd);
            reportShow();
            listener.onAdShow();
        }

        @Override
        public void onADLoad() {
            new DownloadConfirmRegistrar().registerListener(adRequest, rewardVideoAd);
            reportLoaded(adapter);
            notifyLoadedOnce();
        }

        private void notifyLoadedOnce() {
            // loaded belongs to one listener instance, and each load path creates a new listener,
            // so each load can notify once.
            if (!loaded) {
                new DownloadConfirmRegistrar().registerListener(adRequest, adapter.rewardVideoAd);
                listener.onAdLoaded(adapter);
                loaded = true;
            }
        }

        @Override
        public void onADClick() {
            reportClick();
            listener.onAdClicked();
        }

        @Override
        public void onADClose() {
            reportDismiss();
            listener.onAdDismissed();
        }

        public void notifyReward() {
            // 发放奖励
            AdLog.logDebug(LOG_TAG, "onReward", new Object[0]);
            listener.onReward();
        }
    }
}
