/*
 * Loads a splash ad through the ad SDK and shows it inside the request's container, with this
 * class's own skip control and countdown. load records the request, container, activity and load
 * timeout, then posts SDK initialisation and the ad request to the executor's handler, and the
 * loaded object lands in sphObject. show, optionally after moving the container into a new parent,
 * calls renderSplash. renderSplash turns off the SDK countdown, adds the splash view, wires the
 * skip view, starts a Countdown of defaultTimeoutMs and forwards ad interactions. Each dismiss
 * path goes through notifyDismiss, which tells the listener and then reports the dismiss.
 */
package com.zenreren.sdk.aip.splash3;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.box.wifihomelib.R;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.AdExecutor;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.ad.core.TouchInterceptLayout;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.SplashRequest;
import com.zenreren.sdk.aip.core.toutiao.TtSdkManager;
import com.zenreren.sdk.api.ErrorCode;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

public class SplashAd2 extends BaseAdHandler
{
    public static final String TAG  = "LLCSJSPHDLER";

    public SplashRequest splashAd;
    public Activity activity;
    public TouchInterceptLayout adHost;// 外部的父容器，可以通过getContainer获取到
    public Countdown countdown;        // 倒计时

    public TTVfNative vfNative;
    public TTSphObject sphObject;

    // 添加到广告容器上的跳过文字 View
    // 如果开发者自己手动在 SkipContainer 上添加了文字，则该值为 null
    public TextView skipText =  null;
    /**
     * This is the load timeout passed to loadSphVs, not the on-screen countdown, which uses
     * defaultTimeoutMs.
     */
    public int countdownMs = 0;
    /**
     * 5300 ms; the initial skip label shows 5300 / 1000 = 5 seconds.
     */
    public int defaultTimeoutMs = 5000 + 300;

    /**
     * Keeps exposure reporting to the first onShow callback.
     */
    public boolean shown = false;

    @Override
    public String getTag() {return TAG;}

    /**
     * 加载开屏广告
     * @param request slotId：广告位id；container：父容器，容器内有广告容器和跳过控件；timeoutMs：超时时间，为0时默认5秒
     */
    @Override
    public boolean load(BaseRequest request) {

        splashAd = (SplashRequest) request;
        SplashAdListener listener = (SplashAdListener)request.getExtra();

        // The container must be a TouchInterceptLayout; renderSplash later finds the ad container
        // and skip text inside it by id.
        adHost = (TouchInterceptLayout) splashAd.getContainer();

        // A timeout of 0 becomes 5000 ms; any other value is used as given.
        countdownMs = splashAd.getTimeoutMs() == 0 ? 5000: splashAd.getTimeoutMs();

        activity = request.getActivity();

        final String appId = request.getAppId();
        final String slotId = request.getSlotId();

        //step2:创建TTAdNative对象
        AdExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor's handler so that initialisation finishes before the native
                // loader is created and the request is sent.
                TtSdkManager.init(activity.getApplicationContext(), appId, splashAd.getContext().getPackageName());
                vfNative = TtSdkManager.getVfManager().createVfNative(activity);
                VfSlot adSlot = new VfSlot.Builder()
                        .setCodeId(slotId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
                vfNative.loadSphVs(adSlot, new TTVfNative.SphVfListener()
                {
                    @Override
                    public void onError(int code, String message) {
                        ErrorInfo e = new ErrorInfo(code, message);
                        listener.onAdError(e);
                        reportError(e);
                    }

                    @Override
                    public void onTimeout() {
                        ErrorInfo e = new ErrorInfo(ErrorCode.ERROR_TIMEOUT, "加载超时");
                        listener.onAdError(e);
                        reportError(e);
                    }

                    @Override
                    public void onSphVsLoad(TTSphObject clObject) {
                        // The ad object is kept for any listener, so show() works; only a
                        // SplashAdExtListener is told of the load.
                        sphObject = clObject;
                        if (listener instanceof SplashAdExtListener)
                        {
                            ((SplashAdExtListener)listener).onAdLoaded(SplashAd2.this);
                        }
                        // The load is reported for every listener type, not only for a
                        // SplashAdExtListener.
                        reportLoaded(SplashAd2.this);
                    }
                }, countdownMs);
            }
        });

        return true;
    }
    @Override
    public boolean show(ViewGroup newView) {
        ViewGroup oldView = splashAd.getContainer();
        // The container is moved only when both views exist, and it is detached first because a
        // view can have just one parent; show() runs either way.
        if(newView != null && oldView != null) {
            ViewGroup pa = (ViewGroup) oldView.getParent();
            if(pa != null)pa.removeView(oldView);
            AdLog.logDebug(TAG, "swadd adcainer");
            newView.addView(oldView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return show();
    }

    @Override
    public boolean show() {
        // Returns false until onSphVsLoad has stored an ad object.
        if(sphObject != null){
            renderSplash(splashAd, sphObject);
            return true;
        }
        return false;
    }

    // 渲染开屏广告组件
    private void renderSplash(BaseRequest request, TTSphObject object) {
        // The SDK countdown is disabled so this class's Countdown and skip view decide when the ad
        // is dismissed.
        object.setNotAllowSdkCountdown();
        final SplashAdListener listener = (SplashAdListener) request.getExtra();

        final ViewGroup adContainer = adHost.findViewById(R.id.clt_sdk_viewid_ad_container);
        // adHost must contain a view with this id, or findViewById returns null and addView fails.
        adContainer.addView(object.getSplashView());

        // 传入了 SkipContainer 时由它处理跳过点击，否则使用默认的跳过文字
        final View container = splashAd.getSkipContainer();
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener instanceof SplashAdExtListener)
                    {
                        ((SplashAdExtListener)listener).onAdSkip();
                    }
                    cancelCountdown();
                    AdLog.logDebug(TAG, "build onAdDismiss2");
                    notifyDismiss(listener);
                }
            });
        } else {
            skipText = adHost.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
            skipText.setVisibility(View.VISIBLE);
            skipText.setAlpha(1f);
            // The first label shows "5s", but tick updates in onTick3 leave out the "s".
            skipText.setText("跳过(" + defaultTimeoutMs / 1000 + "s)");
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener instanceof SplashAdExtListener)
                    {
                        ((SplashAdExtListener)listener).onAdSkip();
                    }
                    cancelCountdown();
                    AdLog.logDebug(TAG, "build cck onAdDismiss1");
                    notifyDismiss(listener);
                }
            });
        }

        // 启动倒计时
        countdown = new Countdown(new Countdown.CountdownListener() {
            @Override
            public void onFinished() {
                AdLog.logDebug(TAG, "cntdontme cck ofish");
                notifyDismiss(listener);
            }

            @Override
            public void onTick3(long millisUntilFinished) {
                AdLog.logDebug(TAG, "onTick mlisunitis = " + millisUntilFinished);
                // The value is rounded only to skip the last tick: 400 ms rounds to 0 and leaves
                // the label unchanged, while 1400 ms rounds to 1 and, by truncation, shows 1.
                int dv =  Math.round(millisUntilFinished/1000.0f);
                if(skipText != null){
                    if(dv == 0 ) return;
                    skipText.setText("跳过(" + millisUntilFinished/1000 + ")");
                }
            }
        }, defaultTimeoutMs, 1000);
        // The countdown starts at render time, whether or not onShow has arrived.
        countdown.start();

        //设置开屏广告视图交互监听器
        object.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                AdLog.logDebug(TAG, "onAdClicked");
                // A click stops the countdown, and the dismiss is then posted one second later
                // through the handler instead of coming from the timer.
                cancelCountdown();
                AdExecutor.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDismiss(listener);
                    }
                }, 1000);
                reportClick();
                listener.onAdClicked();
            }

            @Override
            public void onShow(View view, int type) {
                if (shown) return;
                shown = true;
                AdLog.logDebug(TAG, "onAdShow");
                reportExposure();
                listener.onAdShow();
                listener.onAdExposure();
            }

            @Override
            public void onSkip() {
                AdLog.logDebug(TAG, "onAdSkip");
                // An SDK skip reaches onAdSkip in the same way as this class's own skip views.
                if(listener instanceof SplashAdExtListener)
                {
                    ((SplashAdExtListener)listener).onAdSkip();
                }
                notifyDismiss(listener);
            }

            @Override
            public void onTimeOver() {
                AdLog.logDebug(TAG, "onAdTimeOver");
                notifyDismiss(listener);
            }
        });
    }

    private void notifyDismiss(SplashAdListener listener)
    {
        AdLog.logDebug(TAG, "onDismiss etr1");
        listener.onAdDismissed();
        reportDismiss();
    }

    private void cancelCountdown()
    {
        // When renderSplash has not yet created a countdown, this does nothing.
        CountDownTimer timer = countdown;
        if(timer != null){
            timer.cancel();
        }
    }
}
