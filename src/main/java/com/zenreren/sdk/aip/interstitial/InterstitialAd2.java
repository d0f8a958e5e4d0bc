/*
 * Loads an interstitial express ad through the ad SDK on a background executor, keeps the first
 * returned ad object, and renders and displays it when asked. load runs SDK initialisation and
 * then loadExpressAd on that executor; the load callback stores expressObject, wires its
 * interaction listener and hands this handler to onAdLoaded. Either show method only calls
 * render(); the ad is actually displayed in onRenderSuccess, on the activity kept in activityRef
 * if it is still alive, otherwise on the request's activity. Clicks, dismissal, errors and the
 * first exposure go to the InterstitialAdListener taken from request.getExtra() and are also
 * reported through BaseAdHandler. The show methods do nothing useful until a load has succeeded.
 */
package com.zenreren.sdk.aip.interstitial;

import android.app.Activity;
import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.AdHelper;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.ScreenRequest;
import com.zenreren.sdk.aip.core.toutiao.TtSdkManager;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class InterstitialAd2 extends BaseAdHandler {
    public static final String TAG3 = "LLCSJDIHIMPLTAG";

    public TTVfNative vfNative;
    public TTNtExpressObject expressObject;
    public ScreenRequest ad;
    /**
     * Set on the first onShow and never reset, so this handler reports exposure at most once, even
     * if the ad is rendered again.
     */
    public boolean exposed = false;

    //activity引用
    public WeakReference<Activity> activityRef;

    @Override
    public boolean show(Activity act) {
        if (expressObject != null) {
            // The activity is held weakly so onRenderSuccess can display on it without keeping it
            // alive; true is returned even when no ad has loaded yet.
            activityRef = new WeakReference<>(act);//holden activity
            expressObject.render();
        }
        return true;
    }

    // 插屏广告加载
    @Override
    public boolean load(final BaseRequest request) {
        // 初始化穿山甲后加载广告
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Initialisation runs on the executor before every load, and loadExpressAd relies
                // on the SDK being ready.
                TtSdkManager.init(request.getContext(), request.getAppId(), request.getContext().getPackageName());
                loadExpressAd(request);
            }
        });
        return true;
    }

    /*
     * 加载插屏广告
     * */
    public void loadExpressAd(BaseRequest request) {
        // The request must be a ScreenRequest and its extra must be an InterstitialAdListener, or
        // these casts throw ClassCastException.
        ad = (ScreenRequest) request;

        final InterstitialAdListener listener = (InterstitialAdListener) request.getExtra();

        int width = ad.getAdSize().getAdWidth();
        int height = ad.getAdSize().getAdHeight();
        // A negative height becomes 0, and a non-positive width becomes the screen width, so a
        // size of (0, -1) is requested as (screen width, 0).
        if (height < 0) height = 0;
        if (width <= 0) 
        	width = AdHelper.getScreenWidth(ad.getContext());

        AdLog.logDebug(TAG3, "hle-sp1 p1 = %s , p2 = %s", width, height);

        //step2:创建TTAdNative对象

        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(request.getSlotId())
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1, Math.max(3, 1))) // 请求广告数量为3条
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();

        // The application context is used so the native loader does not hold the request's
        // activity.
        vfNative = TTVfSdk.getVfManager()
                .createVfNative(request.getContext().getApplicationContext());
        //step4:请求广告，对请求回调的广告作渲染处理
        vfNative.loadItExpressVi(adSlot, new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int code, String message) {
                ErrorInfo e = new ErrorInfo(code, message);
                listener.onAdError(e);
                reportError(e);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                AdLog.logDebug(TAG3, "onNativeExpressAdLoad");
                if (list == null || list.size() == 0) {
                    ErrorInfo e = new ErrorInfo(-1, "无广告");
                    listener.onAdError(e);
                    reportError(e);
                    return;
                }
                // Only the first returned ad is kept; any others are dropped.
                expressObject = list.get(0);
                expressObject.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    @Override
                    public void onClicked(View view, int type) {
                        reportClick();
                        listener.onAdClicked();
                    }

                    @Override
                    public void onDismiss() {
                        AdLog.logDebug(TAG3, "onDismiss");
                        listener.onAdDismissed();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLog.logDebug(TAG3, "onRenderFail s = %s ,i = %d", msg, code);
                        ErrorInfo e = new ErrorInfo(code, msg);
                        listener.onAdError(e);
                        reportError(e);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        AdLog.logDebug(TAG3, "onRenderSuccess");
                        Activity a;
                        // The activity from show(Activity) takes priority; the request's activity
                        // is used after show() or once the weak reference is cleared.
                        if (activityRef != null && activityRef.get() != null)
                            a = activityRef.get();
                        else
                            a = ad.getActivity();
                        expressObject.showInteractionExpressAd(a);
                    }

                    @Override
                    public void onShow(View view, int type) {
                        // onShow can arrive more than once, and this guard keeps the show,
                        // exposure and report calls to a single time.
                        if (exposed) return;
                        exposed = true;
                        reportExposure();
                        listener.onAdShow();
                        listener.onAdExposure();
                    }
                });

                // The listener gets the handler before anything is rendered; nothing appears until
                // the caller calls show.
                listener.onAdLoaded(InterstitialAd2.this);
            }
        });
        AdLog.logDebug(TAG3, "hle-sp1");
    }

    //主动 展示出来
    @Override
    public boolean show() {
        if (expressObject != null) {
            expressObject.render();
            return true;
        }
        // With no loaded ad, the result comes from BaseAdHandler.show().
        return super.show();
    }

    @Override
    public String getTag() {
        return TAG3;
    }
}
