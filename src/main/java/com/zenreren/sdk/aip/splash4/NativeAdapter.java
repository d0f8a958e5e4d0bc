/*
 * Loads and shows a splash ad through SplashCompat, passing its callbacks to the request's
 * SplashAdListener and to the reporting methods inherited from BaseAdHandler. load stores the
 * request, picks the skip view, builds the callback object and starts loading into the ad slot of
 * the request's container. show then asks the stored controller to display the ad, and its
 * ViewGroup overload first moves the container into a caller-supplied parent. The callbacks share
 * the skipEnabled flag, which decides whether a dismissal is also reported as a skip. SdkVersion
 * picks one of two skip-view modes: in one this class sets the skip view's text and opacity
 * itself, in the other it searches the rendered view tree for the skip view.
 */
package com.zenreren.sdk.aip.splash4;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.box.wifihomelib.R;
import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.ad.core.SplashDownloadView;
import com.zenreren.sdk.ad.core.TouchInterceptLayout;
import com.zenreren.sdk.aip.adapter.factory.SdkVersion;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.SplashRequest;
import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends BaseAdHandler {

    private static final String LOG_TAG = "LLGDTSPLHIPL";
    /**
     * Cleared by a click or by a tick with 600 ms or less remaining; onDismissed reports onAdSkip
     * only while it is still true.
     */
    private boolean skipEnabled = true; // 是否可以跳过
    private View clickableView;
    private int maxImageWidth;
    private SplashRequest adData;
    private TouchInterceptLayout container;
    private View skipView;
    private SplashCompat.SplashAdImpl controller;

    /**
     * Looks up a fixed view id inside the container. If that is absent, it returns the parent of
     * the first TextView, in depth-first order, whose text contains the skip label, or null when
     * neither is found.
     */
    private View findSkipView() {
        View skipContainer = container.findViewById(2);
        if (skipContainer == null) {
            // 找不到时，取第一个包含“跳过”文字的 TextView 的父布局
            String skipText = "跳过";
            List<View> textViewList = new ArrayList<>();
            collectTextViews(container, textViewList, skipText);
            if (textViewList.size() > 0){
                View textView = textViewList.get(0);
                if (textView != null && textView.getParent() != null) {
                    ViewGroup parent = ( ViewGroup)textView.getParent();
                    skipContainer = parent;
                }
            }
        }
        return skipContainer;
    }

    @Override
    public boolean show(ViewGroup adcainer) {
        // adData is assigned in load, so load must run before this overload.
        ViewGroup container1 = adData.getContainer();
        // The request container is detached from its current parent first, because an Android view
        // can have only one parent and addView throws if it already has one.
        if(adcainer != null && container1 != null){
            ViewGroup parent = (ViewGroup) container1.getParent();
            if(parent != null){
                parent.removeView(container1);
            }

            AdLog.logDebug(LOG_TAG,"SWADD ADCAINER");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adcainer.addView(container1,params);
        }

        // Display itself goes through show(), which returns false if load never created a
        // controller.
        return show();
    }

    @Override
    public boolean load(BaseRequest r) {
        SplashRequest req = (SplashRequest) r;
        adData = req;

        // 设置超时，默认5s
        int timeoutMs = req.getTimeoutMs() == 0 ? 5000 : req.getTimeoutMs();
        ViewGroup cont = req.getContainer();
        View skipCont = req.getSkipContainer();

        // The cast requires the request container to be a TouchInterceptLayout; the same container
        // is later handed to SplashDownloadView on exposure.
        this.container = (TouchInterceptLayout)cont;

        // A skip view supplied by the request takes precedence over the default skip text view
        // found by resource id in the container.
        if (skipCont != null) {
            skipView = skipCont;
        } else {
            skipView = cont.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
        }


        final SplashAdListener splashListener = (SplashAdListener) req.getExtra();
        final Activity activity = req.getActivity();
        // True only when the reported SDK version is below 4.37; in that mode this class manages
        // the skip view's opacity and countdown text itself.
        boolean skipContainerMode = (SdkVersion.getSdkVersion() >= 4.37) ? false : true;


        SplashCompat.SplashCallbacks splashAdListener = new SplashCompat.SplashCallbacks() {

            @Override
            public void onDismissed() {
                // A skip is reported only for a dismissal not preceded by a click or by the last
                // 600 ms of the countdown.
                if (skipEnabled && splashListener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener) splashListener).onAdSkip(); // 跳过广告回调
                }
                finishReport();
                splashListener.onAdDismissed();
            }

            @Override
            public void onPresent() {
                // Restores full opacity to the skip view that load made almost transparent.
                if (skipContainerMode){
                    skipView.setAlpha(1f);
                }

                splashListener.onAdShow();
                reportShow();
            }

            @Override
            public void onClicked() {
                skipEnabled = false; // 点击后不可跳过
                splashListener.onAdClicked();
                reportClick();
            }

            @Override
            public void onExposure() {
                splashListener.onAdExposure();
                reportExposure();
                // The older mode hands SplashDownloadView the skip view chosen in load; the newer
                // mode looks the skip view up in the container's rendered tree at exposure time.
                if (skipContainerMode){
                    SplashDownloadView downloadView = new SplashDownloadView();
                    downloadView.show(container, skipView, req);
                }
                else{
                    SplashDownloadView downloadView = new SplashDownloadView();
                    downloadView.show(container, findSkipView(), req);
                }
            }

            @Override
            public void onLoaded(long expireTimestamp) {
                // controller is assigned before loadSplashOnly starts, so it is already set when
                // this callback runs.
                controller.report(req);
                if (splashListener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener) splashListener).onAdLoaded(NativeAdapter.this);
                }
                reportLoaded(NativeAdapter.this);
            }

            @Override
            public void onNoAd(AdError error) {
                ErrorInfo info = new ErrorInfo(error.getErrorCode(), error.getErrorMsg());
                splashListener.onAdError(info);
                reportError(info);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second: 4600 ms gives 5 and the text becomes "跳过 5s",
                // while 400 ms gives 0 and the text is left as it was.
                int secondsLeft = Math.round(millisUntilFinished / 1000.0f);
                if (skipContainerMode && skipView != null && skipView instanceof TextView
                        && secondsLeft != 0) {
                    ((TextView) skipView).setText(String.format("跳过 %ds", secondsLeft));
                }

                if (splashListener instanceof SplashAdExtListener) {
                    ((SplashAdExtListener) splashListener).onAdTick(millisUntilFinished);
                }
                // 剩余不足600ms时不再视为跳过
                if (millisUntilFinished <= 600) {
                    skipEnabled = false;
                }
            }

        };
        // In the older mode the skip view is made visible but nearly transparent before loading,
        // and onPresent raises it to full opacity.
        if (skipContainerMode){
            skipView.setVisibility(View.VISIBLE);
            skipView.setAlpha(0.01f);
        }
        // The ad is rendered into the child with the ad-container id, not into the whole
        // TouchInterceptLayout.
        ViewGroup splashParent = container.findViewById(R.id.clt_sdk_viewid_ad_container);
        controller = SplashCompat.createImpl();
        controller.loadSplashOnly(activity, splashParent, skipView, req.getAppId(), req.getSlotId(),
                splashAdListener, timeoutMs, req);

        // Returns true once loading has started; load failures arrive later through onNoAd.
        return true;
    }

    @Override
    public String getTag() {
        return LOG_TAG;
    }




    @Override
    public boolean show() {
        // controller exists only after load; without it nothing is shown and false is returned.
        if (controller != null) {
            controller.showAd();
            return true;
        }
        return false;
    }

    private void findClickTarget(View splashController) {
        clickableView = splashController.findViewById(4);
        if (clickableView == null) {
            findLargestImage(splashController);
        }
    }

    private void findLargestImage(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                findLargestImage(childView);
            }
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (imageView.getVisibility() != View.VISIBLE) {
                return;
            }
            Rect rect = new Rect();
            imageView.getGlobalVisibleRect(rect);
            int imageWidth = rect.width();
            if (imageWidth <= 0) {
                return;
            }
            if (maxImageWidth > 0 && maxImageWidth > imageWidth) {
                clickableView = imageView;
                return;
            }
            maxImageWidth = imageWidth;
            clickableView = imageView;
        }
    }

    /**
     * Walks the tree depth-first and logs every view. Each TextView whose text contains findText
     * is appended in traversal order, so index 0 is the earliest match. Views that are neither
     * ViewGroups nor TextViews are skipped.
     */
    public void collectTextViews(View view, List<View> textViews, String findText) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            AdLog.logDebug(LOG_TAG, "viewGroup = " + viewGroup.getClass().getName() + " , id = " + view.getId());
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                collectTextViews(childView, textViews, findText);
            }
        } else {
            AdLog.logDebug(LOG_TAG, "view = " + view.getClass().getName() + " , id = " + view.getId());
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getText().toString().contains(findText)) {
                    textViews.add(textView);

                    AdLog.logDebug(LOG_TAG, "textView = " + textView.getText().toString());
                }
            }
        }

    }


}
