/*
 * Loads a rewarded video through TtSdkManager's manager and lets it be shown once. load hands
 * loadRdVideo to AdExecutor with the screen orientation and returns true at once, printing any
 * exception without telling the listener. loadRdVideo stores the request and context, initialises
 * the SDK, requests permissions, builds a slot with reward name, amount, user id and orientation,
 * and starts the load. The load callback stores the video object, attaches interaction and
 * download listeners, and only then calls onAdLoaded, so both listeners are in place before any
 * show. show displays the object and clears the field, so each loaded ad can be shown at most
 * once.
 */
package com.zenreren.sdk.aip.tt.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.aip.loader.PluginHost;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.RewardRequest;
import com.zenreren.sdk.aip.core.toutiao.TtSdkManager;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

public class TtRewardVideoAdapter extends BaseAdHandler {

    public static final String TAG5 = "LLCSJREWVIDEHDLIMPL";
    public RewardRequest request;

    /**
     * Reports the class's own tag constant.
     */
    @Override
    public String getTag(){
        return TAG5;
    }

    public TTRdVideoObject rdVideoObject;

    @Override
    public boolean show() {
        // Depends on loadRdVideo having stored the request; before that this throws
        // NullPointerException.
        return show(request.getActivity());
    }

    @Override
    public boolean load(final BaseRequest baseRequest) {

        // Any exception, such as a failed cast of the request or extra, is only printed, so the
        // listener receives no error.
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    loadRdVideo(baseRequest,getOrientation());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return true;
    }


    @Override
    public boolean show(Activity activity) {

        AdLog.logIfEnabled(TAG5,"show2");

        // False either before any load has completed or after the loaded ad has already been
        // shown.
        if (rdVideoObject != null) {
            rdVideoObject.showRdVideoVr(activity);
            // Cleared right after showing, so a second call returns false until another load
            // completes.
            rdVideoObject = null ;

            return true;
        }
        return false;
    }


    /**
     * Same mapping as for full-screen video: landscape gives 2, any other value gives 1.
     */
    private int getOrientation(){
        int orientation = AdHelper.getOrientation(PluginHost.getAppContext());

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        }
        return 1;
    }


    public TTVfNative vfNative;
    public Context context;

    /**
     * Set true on the first onDownloadActive and reset only by onIdle; paused, failed, finished
     * and installed events leave it as it is.
     */
    public boolean downloading = false ;


    private void loadRdVideo(final BaseRequest baseRequest, int orientation) {

        // Kept in a field because show() later needs its activity.
        request =  (RewardRequest) baseRequest;

        final RewardVideoAdListener listener = (RewardVideoAdListener) baseRequest.getExtra();

        context = baseRequest.getContext();

        String appId = baseRequest.getAppId();
        String source =  baseRequest.getSource();

        TtSdkManager.init(baseRequest.getContext(),appId,source);

        TTVfManager manager = TtSdkManager.getVfManager();
        // Asked for before the slot is built and the load starts.
        manager.requestPermissionIfNecessary(context);

        AdLog.logIfEnabled(TAG5, "hle-sp1 ,p1 = %s", orientation);

        VfSlot vfot = new VfSlot.Builder()
                .setCodeId(baseRequest.getSlotId())
                .setSupportDeepLink(true)
                .setRewardName(request.getRewardName())
                .setRewardAmount(request.getRewardAmount())
                .setUserID(request.getUserId())
                .setOrientation(orientation)
                .build();

        // Replaced on every load, and built from the application context rather than the request's
        // context itself.
        vfNative = manager.createVfNative(context.getApplicationContext());

        vfNative.loadRdVideoVr(vfot, new TTVfNative.RdVideoVfListener() {

            @Override
            public void onError(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo(code, message);
                reportError(errorInfo);
                listener.onAdError(errorInfo);
            }

            @Override
            public void onRdVideoCached() {
                // Cache completion is passed on to the listener.
                listener.onAdVideoCached();
            }

            @Override
            public void onRdVideoVrLoad(final TTRdVideoObject ttRewardVideoAd) {

                AdLog.logIfEnabled(TAG5,"onRewardVideoAdLoad");

                // Stored before any listener is told, so show works from within onAdLoaded.
                rdVideoObject = ttRewardVideoAd;

                reportLoaded(TtRewardVideoAdapter.this);

                rdVideoObject.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {

                    @Override
                    public void onShow() {

                        // Each show produces an internal exposure report followed by onAdShow and
                        // onAdExposure.
                        AdLog.logDebug(TAG5,"onAdShow");

                        reportExposure();

                        listener.onAdShow();

                        listener.onAdExposure();
                    }

                    @Override
                    public void onVideoBarClick() {

                        AdLog.logIfEnabled(TAG5,"onAdVideoBarClick");
                        reportClick();
                        listener.onAdClicked();
                    }

                    @Override
                    public void onClose() {

                        AdLog.logDebug(TAG5,"onAdClose");
                        reportDismiss();
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onVideoComplete() {


                        AdLog.logDebug(TAG5,"onVideoComplete");

                        reportVideoComplete();
                        listener.onAdVideoCompleted();
                    }

                    @Override
                    public void onVideoError() {

                        // A playback error is only logged; the listener is not told.
                        AdLog.logIfEnabled(TAG5,"onVideoError");
                    }


                    @Override
                    public void onSkippedVideo() {
                        AdLog.logIfEnabled(TAG5,"onSkippedVideo");
                    }


                    @Override
                    public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The reward amount, name and error arguments are not passed on; onReward
                        // carries no data.
                        AdLog.logIfEnabled(TAG5,"onRewardVerify");
                        // onReward fires only when the verify flag is set.
                        if (rewardVerify) {
                            listener.onReward();
                        }
                    }
                });



                rdVideoObject.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false ;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        // Only the first active update changes the flag; later progress updates
                        // leave it set.
                        if (!downloading){
                            downloading = true ;
                        }

                    }



                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                 String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }


                });

                // Called last, after both listeners are attached, so a show triggered from this
                // callback already reports its events.
                listener.onAdLoaded( TtRewardVideoAdapter.this );


            }
        });

    }

}
