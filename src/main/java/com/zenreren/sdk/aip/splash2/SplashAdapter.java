/*
 * Loads and shows a Baidu splash ad inside a container supplied by the request, with a skip view
 * that is either provided by the caller or looked up in that container. load must run before show.
 * It initializes the SDK, stores the request, container and skip view in fields, builds the
 * SplashAd with a callback that drives the listener and reports, and starts loading. show later
 * attaches the request's container to an outer view and asks the ad to render into an inner view
 * found by id.
 */
package com.zenreren.sdk.aip.splash2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashLpCloseListener;
import com.box.wifihomelib.R;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.ad.core.TouchInterceptLayout;
import com.zenreren.sdk.aip.core.baidu.BaiduSdkManager;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.SplashRequest;
import com.zenreren.sdk.aip.splash3.Countdown;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

/**
 * 百度开屏广告
 */
public class SplashAdapter extends BaseAdHandler {
    public static final String PLATFORM_ID = "LLBIDSLSHIM";

    public SplashAd splashAd;
    public SplashRequest requestParams;
    public TouchInterceptLayout adContainer;
    /**
     * Set on the first present callback, so later present callbacks neither restart the countdown
     * nor report a second show.
     */
    public volatile boolean adShown = false;
    public View skipView;

    public Countdown countDownTimer;

    @Override
    public boolean show(ViewGroup containerOuter) {
        ViewGroup logoContainer = requestParams.getContainer();
        // A view can have only one parent, so the container is detached from its current parent
        // before it is added to the outer one.
        if (containerOuter != null && logoContainer != null) {
            ViewGroup old = (ViewGroup) logoContainer.getParent();
            if (old != null)
                old.removeView(logoContainer);
            AdLog.logDebug(PLATFORM_ID, "swadd adcainer");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerOuter.addView(logoContainer, params);
        }

        if (splashAd != null) {
            // The ad renders into a child of the container found by id, not into the container
            // itself. Without a SplashAd, show returns false.
            ViewGroup realcontainerOuter = (ViewGroup) adContainer.findViewById(R.id.clt_sdk_viewid_ad_container);
            splashAd.show(realcontainerOuter);
            return true;
        }
        return false;
    }

    @Override
    public boolean load(BaseRequest request) {
        SplashRequest splashRequest = (SplashRequest) request;
        final SplashAdListener adListener = (SplashAdListener) splashRequest.getExtra();
        Activity activity = splashRequest.getActivity();

        String appId = splashRequest.getAppId();
        String codeId = splashRequest.getSlotId();

        BaiduSdkManager.init(activity, appId);

        requestParams = splashRequest;

        // 未设置超时时默认 5000 毫秒
        int timeout = splashRequest.getTimeoutMs() == 0 ? 5000 : splashRequest.getTimeoutMs();

        ViewGroup bigAdContainer = splashRequest.getContainer();
        final View skipContainer = splashRequest.getSkipContainer();

        // 开屏容器与跳过按钮
        adContainer = (TouchInterceptLayout) bigAdContainer;
        // The cast above requires the request's container to be a TouchInterceptLayout. A
        // caller-supplied skip view is used as is; otherwise the view with the built-in id inside
        // the container is used.
        if (skipContainer != null)
            skipView = skipContainer;
        else
            skipView = adContainer.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);

        // The timeout reaches the SDK as a string extra, so an unset value is sent as 5000.
        RequestParameters parameters = new RequestParameters.Builder().addExtra("timeout",
                String.valueOf(timeout)).downloadAppConfirmPolicy(1).build();
        splashAd = new SplashAd(activity, codeId, parameters, new SplashLpCloseListener() {
            @Override
            public void onAdPresent() {
                if (!adShown) {
                    // 未传入自定义跳过按钮时使用内置倒计时
                    if (skipContainer == null) {
                        // Runs for 5300 ms and ticks every 200 ms, updating the skip text about
                        // five times a second.
                        countDownTimer = new Countdown(new Countdown.CountdownListener() {
                            @Override
                            public void onTick3(long millisUntilFinished) {
                                // Rounds to whole seconds, so 4600 ms left gives 5 and the text
                                // shows 5s. At 0 the text is left as it was.
                                int round = Math.round(millisUntilFinished / 1000.0f);
                                if (skipView != null) {
                                    if (skipView instanceof TextView) {
                                        if (round != 0) {
                                            ((TextView) skipView).setText(String.format("跳过 %ds", round));
                                        }
                                     }
                                }

                                // Extended listeners also get the raw milliseconds on each tick.
                                if (adListener instanceof SplashAdExtListener) {
                                    ((SplashAdExtListener)adListener).onAdTick(millisUntilFinished);
                                }
                            }

                            @Override
                            public void onFinished() {
                            }
                        }, 5300, 200);
                        countDownTimer.start();
                    }

                    adShown = true;
                    // The skip view was left almost transparent during load, so it becomes fully
                    // visible only once the ad is on screen.
                    skipView.setAlpha(1);
                    reportShow();
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdDismissed() {
                reportDismiss();
                adListener.onAdDismissed();
            }

            @Override
            public void onAdFailed(String reason) {
                // Every SDK failure is reported with code 109 and the SDK's reason text.
                ErrorInfo errorInfo = new ErrorInfo(109, reason);
                reportError(errorInfo);
                adListener.onAdError(errorInfo);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onADLoaded() {
                reportLoaded(SplashAdapter.this);
                if (adListener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener)adListener).onAdLoaded(SplashAdapter.this);
                }
            }

            @Override
            public void onAdClick() {
                reportClick();
                adListener.onAdClicked();
            }
        });
        // A skip tap reports the skip to extended listeners, then ends the ad the same way a
        // normal dismissal does.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener)adListener).onAdSkip();
                }

                reportDismiss();
                adListener.onAdDismissed();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        // Visible at 0.01 alpha, so it stays in the layout and can still receive taps before the
        // ad appears, yet barely shows.
        skipView.setAlpha(0.01f);
        splashAd.setAppSid(appId);
        // load returns true without waiting; the outcome arrives only through the callbacks above.
        splashAd.load();

        return true;
    }

    @Override
    public String getTag() {
        return PLATFORM_ID;
    }
}
