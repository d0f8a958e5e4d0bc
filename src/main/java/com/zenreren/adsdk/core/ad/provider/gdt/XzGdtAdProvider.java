/*
 * Connects the GDT ad SDK under com.qq.e to the app's provider interface for banner, template
 * feed, self-rendered feed, interstitial, reward video and splash ads. Each load method builds an
 * SDK ad object for the code id in an AdSourceResponse source entry, attaches an anonymous SDK
 * listener and starts the request. Every listener sends results down two channels. requestCallback
 * learns only success or failure, with failures as an XzAdError string of code 50000 that embeds
 * the codeId and the SDK error. The format listener gets loaded, show, click, close and reward
 * events, and most show and click events also go to reportEvent under a format tag. Preloading
 * takes two calls: preload* keeps the SDK object in an inherited field, and showPreload* sets the
 * inherited listener field that the kept object's callbacks read, then shows or renders it.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.DownloadConfirmHelper;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广点通广告Provider
 */
public class XzGdtAdProvider extends AbsXzGdtAdProvider {

    /**
     * Returns the single shared provider. The JVM initialises the holder class once, on first
     * access, so the instance is built on the first get() and reused after that. Every inherited
     * field used below, such as the stored ads and preload listeners, is therefore shared by all
     * callers.
     */
    public static XzGdtAdProvider get() {
        return XzGdtAdHelperHolder.HOLDER;
    }

    /**
     * Holder idiom: loading this nested class runs the constructor exactly once.
     */
    public static class XzGdtAdHelperHolder {
        public static final XzGdtAdProvider HOLDER = new XzGdtAdProvider();
    }

    /**
     * Private so that get() is the only way to reach an instance.
     */
    private XzGdtAdProvider() {
    }

    /**
     * Loads one banner and, once the SDK receives it, puts it into container at full display
     * width. Success is reported only from onADReceive. onNoAD reports failure to requestCallback
     * only, never to bannerAdListener. adBean.getCodeId() + "" turns the id into a String whatever
     * its type, and a null id becomes the text null.
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener bannerAdListener, final IXzAdRequestCallback requestCallback) {
        // Only the shared field's reference is dropped here; it is then overwritten by the new
        // view below.
        if (mGdtBannerAD != null) {
            mGdtBannerAD = null;
        }
        // One-element array because an anonymous listener may capture only effectively final
        // locals. The array lets the listener reach the view, which is assigned after the
        // constructor has returned.
        final UnifiedBannerView[] bannerView = new UnifiedBannerView[1];
        mGdtBannerAD = new UnifiedBannerView(activity, adBean.getCodeId() + "", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // SDK failure is logged, then sent only to requestCallback with codeId and the SDK
                // code and message.
                JkLogUtils.d("请求广点通Banner广告 onNoAD: code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通Banner广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg()+ "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }

            /**
             * 广告加载成功回调
             */
            @Override
            public void onADReceive() {
                JkLogUtils.d("请求广点通Banner广告 onADReceive: ");
                // The view added is the one created by this loadBannerAd call, even if a newer
                // call has since replaced mGdtBannerAD.
                if (bannerView[0] != null) {
                    // Empties the container so the new banner becomes its only child.
                    container.removeAllViews();
                    // Display.getSize gives the whole display in pixels, so the banner width
                    // follows the screen, not the container.
                    Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    int width = point.x;
                    // Height keeps a 6.4 to 1 ratio. For a display 1080 pixels wide, 1080 / 6.4 =
                    // 168.75, which rounds to a height of 169.
                    int height = Math.round(width / 6.4f);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    container.addView(bannerView[0], params);
                    // Loaded and success are signalled only after the view is in the container.
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdLoaded();
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                }
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通Banner广告 onADExposure: ");
                // Exposure goes to reportEvent as ad_show under sdk_banner before the listener
                // hears of it. Each listener call builds a fresh XzAdCallbackModel tagged tencent
                // with the app id and code id.
                reportEvent("sdk_banner",adBean,0,"ad_show","广告展示: ");
                if (bannerAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    bannerAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通Banner广告 onADClicked: ");
                // Clicks follow the same order as exposure: reportEvent with ad_click first, then
                // the listener.
                reportEvent("sdk_banner",adBean,0,"ad_click","广告点击: ");
                if (bannerAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    bannerAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADLeftApplication() {
                // Leave-application and overlay events pass straight to the listener with no
                // reporting.
                JkLogUtils.d("请求广点通Banner广告 onADLeftApplication: ");
                if (bannerAdListener != null) {
                    bannerAdListener.onADLeftApplication();
                }
            }

            @Override
            public void onADOpenOverlay() {
                JkLogUtils.d("请求广点通Banner广告 onADOpenOverlay: ");
                if (bannerAdListener != null) {
                    bannerAdListener.onADOpenOverlay();
                }
            }

            @Override
            public void onADCloseOverlay() {
                JkLogUtils.d("请求广点通Banner广告 onADCloseOverlay: ");
                if (bannerAdListener != null) {
                    bannerAdListener.onADCloseOverlay();
                }
            }

            /**
             * 广告被关闭的回调
             */
            @Override
            public void onADClosed() {
                // The listener is told first, then the container is emptied, which removes the
                // banner view.
                JkLogUtils.d("请求广点通Banner广告 onADClosed: ");
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClose();
                }
                container.removeAllViews();
            }
        });
        // Filled before loadAD starts the request, so the array already holds the view when
        // onADReceive checks it.
        bannerView[0] = mGdtBannerAD;
        mGdtBannerAD.loadAD();
    }

    /**
     * 模板渲染信息流
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener expressAdListener, final IXzAdRequestCallback requestCallback) {
        // Requests one template feed ad at full width and automatic height, puts the first
        // returned view into container and renders it. Completion comes from onRenderSuccess or
        // onRenderFail, not from onADLoaded. So a load that returns a list only reaches the
        // listeners once rendering ends.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, adBean.getCodeId() + "", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(final List<NativeExpressADView> adList) {
                JkLogUtils.d("请求广点通信息流模板广告 onADLoaded: ");
                // A null or empty list counts as failure. requestCallback is told, but
                // expressAdListener is not.
                if (adList != null && adList.size() > 0) {
                    // Only index 0 is used; loadAD(1) below asks for a single ad.
                    NativeExpressADView adView = adList.get(0);
                    // 1.设置下载类广告的二次确认框
                    adView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    // 视频类广告
                    if (adView.getBoundData().getAdPatternType() == 2) {
                        // Every media callback body is empty, so video progress is not forwarded
                        // to expressAdListener.
                        adView.setMediaListener(new NativeExpressMediaListener() {
                            @Override
                            public void onVideoInit(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

                            }

                            @Override
                            public void onVideoStart(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoPause(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                            }

                            @Override
                            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoCached(NativeExpressADView nativeExpressADView) {

                            }
                        });
                    }
                    // Android will not add a view that already has a parent, so the view is
                    // detached from any earlier parent first.
                    if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.removeAllViews();
                    container.addView(adView);
                    // render() runs after the view is attached. Its outcome arrives in
                    // onRenderSuccess or onRenderFail.
                    adView.render();
                } else {
                    XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流模板广告>广告请求成功" + "codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回数据为空" + "]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError1.toString());
                    }
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView ad) {
                JkLogUtils.d("请求广点通信息流模板广告 onRenderSuccess: ");
                if (expressAdListener != null) {
                    // onAdLoaded and onRenderSuccess fire together, here after rendering, and then
                    // requestSuccess follows.
                    expressAdListener.onAdLoaded();
                    expressAdListener.onRenderSuccess();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView ad) {
                JkLogUtils.d("请求广点通信息流模板广告 onRenderFail: ");
                final XzAdError adError1 = new XzAdError(50000, "广告错误: [广点通信息流模板广告>广告渲染失败]");
                // Render failure is reported as ad_error under sdk_feed_draw, then sent to both
                // the listener and requestCallback with the same message.
                reportEvent("sdk_feed_draw",adBean,0,
                        "ad_error",adError1.toString());

                if (expressAdListener != null) {
                    expressAdListener.onRenderFail();
                }
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADClicked: ");
                // Clicks and exposures use the same sdk_feed_draw tag as the error above, with
                // ad_click and ad_show.
                reportEvent("sdk_feed_draw",adBean,0,"ad_click","广告点击: ");
                if (expressAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    expressAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADExposure: ");
                reportEvent("sdk_feed_draw",adBean,0,"ad_show","广告展示: ");
                if (expressAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    expressAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADClosed: ");
                if (expressAdListener != null) {
                    // Close reaches the listener, but the view stays in container; nothing here
                    // removes it.
                    expressAdListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                // Leave-application and overlay events are only logged; expressAdListener does not
                // receive them.
                JkLogUtils.d("请求广点通信息流模板广告 onADLeftApplication: ");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADOpenOverlay: ");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADCloseOverlay: ");
            }

            @Override
            public void onNoAD(AdError adError) {
                // SDK failure goes only to requestCallback; expressAdListener is not told.
                JkLogUtils.d("请求广点通信息流模板广告 失败: code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流模板广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg()+ "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }

        });
        // 设置二次确认框的策略
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // The confirm policy is set before this call, so it is in place for this request, which
        // asks for one ad.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Requests one self-rendered feed ad and hands the SDK data to the caller as IXzFeedAd
     * objects. Unlike the template path, no view is attached or rendered here, and no path in this
     * method calls reportEvent. Failure, whether an SDK error or an empty result, goes only to
     * requestCallback.
     */
    @Override
    public void loadFeedNativeAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> adListener, final IXzAdRequestCallback requestCallback) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                System.currentTimeMillis();
                if (adList != null && adList.size() > 0) {
                    // Each SDK item becomes one XzFeedNativeAdImpl tagged tencent with the source
                    // entry, in list order. A null item is still wrapped; the log line only
                    // records whether it was null.
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (NativeUnifiedADData adData : adList) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (adData == null));
                        feedAdList.add(new XzFeedNativeAdImpl("tencent", adBean, adData));
                    }
                    if (adListener != null) {
                        // The listener gets the whole list before requestSuccess is sent.
                        adListener.onAdLoaded(feedAdList);
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    // A response with no data is treated as a failed request and reported only to
                    // requestCallback.
                    XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功" + "codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回数据为空" + "]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError1.toString());
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }
        });
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Asks for one ad; the confirm policy is set just before so it applies to this load.
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Loads one unified interstitial and shows it on its own as soon as it renders. Nothing is
     * returned to the caller to show later. Failures from onNoAD reach only requestCallback, while
     * render failures reach both adListener and requestCallback.
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener adListener, final IXzAdRequestCallback requestCallback) {
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD = null;
        }
        // TextUtils.equals returns false when the type is null, so only the exact text FULL_SCREEN
        // picks the full-screen pair. Any other value, null included, picks the normal load and
        // show.
        final boolean isFullScreen = TextUtils.equals("FULL_SCREEN", adBean.getInterstitialType());
        // The listener reads the shared mGdtInterstitialAD field when it fires. If another call
        // replaces the field first, the newer ad object is the one checked and shown.
        mGdtInterstitialAD = new UnifiedInterstitialAD(activity, adBean.getCodeId(), new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                JkLogUtils.d("请求广点通插屏广告 onError: code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg()+ "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }
            @Override
            public void onADReceive() {
                // Receipt is only logged; loaded and success are signalled once rendering
                // succeeds.
                JkLogUtils.d("请求广点通插屏广告 onADLoaded: ");
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏广告 onExpose: ");
                // Exposure is reported as ad_show under sdk_interstitial, then passed to
                // adListener with a fresh callback model.
                reportEvent("sdk_interstitial",adBean,0,"ad_show","广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通插屏广告 onClick: ");
                reportEvent("sdk_interstitial",adBean,0,"ad_click","广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }
            }


            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通插屏广告 onClose: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onRenderSuccess() {
                JkLogUtils.d("请求广点通插屏广告 onRenderSuccess: ");
                // Loaded and success are reported before the ad is shown. If isValid() returns
                // false, nothing is shown and no further callback fires.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
                if (mGdtInterstitialAD != null) {
                    // 仅在广告有效时展示
                    if (mGdtInterstitialAD.isValid()) {
                        if (isFullScreen){
                            mGdtInterstitialAD.showFullScreenAD(activity);
                        } else {
                            mGdtInterstitialAD.show(activity);
                        }
                    }
                } else {
                    XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求成功" + "codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回为空mGdtInterstitialAD=null" + "]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError1.toString());
                    }
                }
            }

            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏广告 onRenderFail: ");
                // Render failure is sent to reportEvent as ad_error, then to adListener.onAdError
                // and requestCallback, all with the same message.
                final XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求失败 onRenderFail:");
                reportEvent("sdk_interstitial",adBean,0,
                        "ad_error",adError1.toString());
                if (adListener != null) {
                    adListener.onAdError(adError1.toString());
                }
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }
        });
        // Load and show both branch on the same isFullScreen flag, so a full-screen load is always
        // followed by showFullScreenAD and a normal load by show.
        if (isFullScreen) {
            mGdtInterstitialAD.loadFullScreenAD();
        } else {
            mGdtInterstitialAD.loadAD();
        }
    }

    /**
     * Loads a reward video and plays it once its material is cached, with no separate show call.
     * The order is onADLoad (loaded and success), then onVideoCached (cached, then showAD), then
     * exposure, reward, completion and close as the SDK reports them. onError reaches only
     * requestCallback.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Overwrites the shared field on every call; onVideoCached reads the field again when it
        // fires.
        mGdtRewardVideoAD = new RewardVideoAD(activity, adBean.getCodeId() + "", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                JkLogUtils.d("请求广点通激励视频广告 onADLoaded: ");
                // Success is reported at load time, before the material is cached or shown.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onADShow() {
                JkLogUtils.d("请求广点通激励视频广告 onADShow: ");
                //激励视频广告页面展示
            }

            @Override
            public void onADExpose() {
                JkLogUtils.d("请求广点通激励视频广告 onADExpose: ");
                // Exposure is reported under sdk_rewarded_video as ad_show; onADShow above only
                // logs.
                reportEvent("sdk_rewarded_video",adBean,0,"ad_show","广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                //激励视频广告达到有效观看的条件
                JkLogUtils.d("请求广点通激励视频广告 onReward: ");
                // The SDK's reward map is ignored; the listener learns only that the reward
                // condition was met.
                if (adListener != null) {
                    adListener.onAdReward();
                }
            }

            @Override
            public void onADClick() {
                JkLogUtils.d("请求广点通激励视频广告 onADClick: ");
                reportEvent("sdk_rewarded_video",adBean,0,"ad_click","广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoCached: ");
                // The listener hears about caching before showAD is called.
                if (adListener != null) {
                    adListener.onVideoCached();
                }
                // 视频缓存完成后直接展示
                if (mGdtRewardVideoAD != null) {
                    // Reads the shared field, so the most recently created reward ad is the one
                    // played in activity.
                    mGdtRewardVideoAD.showAD(activity);
                }
            }

            @Override
            public void onADClose() {
                JkLogUtils.d("请求广点通激励视频广告 onADClose: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
                //激励视频广告，用户点击关闭按钮的回调
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                // Errors are sent only to requestCallback; adListener gets no onAdError from this
                // path.
                JkLogUtils.d("请求广点通激励视频广告 onError: code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通激励视频广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg()+ "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoComplete: ");
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }
        }, false);
        mGdtRewardVideoAD.loadAD();
    }

    /**
     * Loads a reward video without showing it and keeps it in mGdtPreloadRewardVideoAD for
     * showPreloadRewardVideo. Every SDK event except the error goes to
     * mPreloadRewardVideoCallback, which only the show methods set. Before a show call, load and
     * cache events reach requestCallback and any listener still stored from an earlier show.
     */
    @Override
    public void preloadRewardVideoAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Replaces the stored preload; an earlier unshown preload is no longer held by this field.
        mGdtPreloadRewardVideoAD = new RewardVideoAD(context, adBean.getCodeId()+"", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                //广告加载成功
                JkLogUtils.d("请求广点通预加载激励视频广告 onADLoaded: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoCached: ");
                //视频广告素材缓存成功
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADShow: ");
                //视频广告播放
            }

            @Override
            public void onADExpose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADExpose: ");
                //广告曝光
                reportEvent("sdk_rewarded_video",true,adBean,0,"ad_show","广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClose: ");
                //视频广告关闭
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onADClick() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClick: ");
                //视频广告点击
                reportEvent("sdk_rewarded_video",true,adBean,0,"ad_click","广告点击: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoComplete: ");
                //视频广告播放完毕回调
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onReward: ");
                //返回用户激励奖励的接口
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onError(AdError adError) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onError: ");
                // Errors go only to requestCallback; the stored preload listener is not told.
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg()+ "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }
        }, false);
        //开始加载广告数据
        mGdtPreloadRewardVideoAD.loadAD();

    }

    /**
     * Shows the preloaded reward video only if the SDK reports it VALID. adListener is stored
     * first so the stored ad's later callbacks reach it. Any other validity result is reported as
     * ad_error, with the constant's name() in the message. A missing preload gets the same
     * treatment, and nothing is shown in either error case.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity,final AdSourceResponse.DataBean.SourceInfoListBean adBean,IXzRewardVideoAdListener adListener) {
        mPreloadRewardVideoCallback = adListener;
        if (mGdtPreloadRewardVideoAD != null) {
            // Validity is checked at show time, so an ad that loaded fine can still be refused
            // here.
            VideoAdValidity adValidity = mGdtPreloadRewardVideoAD.checkValidity();
            if (adValidity == VideoAdValidity.VALID) {
                mGdtPreloadRewardVideoAD.showAD(activity);
            } else {
                JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告超时");
                // The message ends with the returned validity constant's name, which tells which
                // non-VALID state was hit.
                final  XzAdError adError = new XzAdError(50000,"请求失败: [广点通激励视频预加载广告>预加载广告"+adValidity.name()+"]");
                reportEvent("sdk_rewarded_video",true,adBean,0,
                        "ad_error",adError.toString());
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdError(adError.toString());
                }
            }
        } else {
            JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告数据为空");
            // Reached when no preload was ever made on this shared instance.
            final  XzAdError adError = new XzAdError(50000,"请求失败: [广点通激励视频预加载广告>广点通激励视频预加载广告数据为空]");
            reportEvent("sdk_rewarded_video",true,adBean,0,
                    "ad_error",adError.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(adError.toString());
            }
        }
    }

    /**
     * No interstitial preload is ever stored by this provider, so this always reports none.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        return false;
    }

    /**
     * Body is empty because there is no stored interstitial preload to remove.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean) {

    }

    /**
     * Fails at once through the listener; nothing is shown.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity,String locationCode,AdSourceResponse.DataBean.SourceInfoListBean adBean,IXzInterstitialAdListener adListener) {
        if (adListener!=null){
            adListener.onAdError("广点通不支持预加载插屏广告");
        }
    }

    /**
     * Fails at once through requestCallback; no SDK request is made.
     */
    @Override
    public void preloadInteractionExpressAd(Context context,final AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
        if (requestCallback!=null){
           requestCallback.requestFailed("广点通不支持预加载插屏广告");
        }
    }

    /**
     * Fetches a full-screen splash and shows it in containerView in one call. The SplashAD is not
     * stored, so it is reached only through its listener. onADLoaded signals loaded and success,
     * dismissal maps to onAdClose, and presentation and countdown ticks are only logged.
     */
    @Override
    public void loadSplashAd(Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup containerView, final IXzSplashAdListener splashAdListener, final IXzAdRequestCallback requestCallback) {
        new SplashAD(activity, adBean.getCodeId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                //广告关闭
                if (splashAdListener != null) {
                    splashAdListener.onAdClose();
                }

            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                //广告成功加载
                if (splashAdListener != null) {
                    splashAdListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                // Failure goes only to requestCallback; splashAdListener gets no error callback.
                JkLogUtils.d("请求广点通开屏广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通开屏广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通开屏广告 onADClicked: ");
                reportEvent("sdk_splash",adBean,0,"ad_click","广告点击: ");
                if (splashAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    splashAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADPresent() {
                JkLogUtils.d("请求广点通开屏广告 onADPresent: ");
                //广告展示
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通开屏广告 onADExposure: ");
                // Exposure is reported under sdk_splash as ad_show, then passed to the listener.
                reportEvent("sdk_splash",adBean,0,"ad_show","广告展示: ");
                 //广告曝光回调
                if (splashAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    splashAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                JkLogUtils.d("请求广点通开屏广告 onADTick: ");
                //展示倒计时回调
            }
        }).fetchFullScreenAndShowIn(containerView);

    }

    /**
     * Loads one template feed ad without rendering it and keeps the first view in
     * mPreloadGdtFeedExpressADView for showPreloadFeedExpressAd. Unlike loadFeedExpressAd, success
     * is reported at load time and no confirm listener or policy is set. Render, exposure, click
     * and close events go to mPreloadFeedExpressAdListener, which only the show call sets.
     */
    @Override
    public void preloadFeedExpressAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, adBean.getCodeId() + "", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(final List<NativeExpressADView> adList) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADLoaded: ");
                if (adList != null && adList.size() > 0) {
                    // Overwrites any earlier preloaded view; only index 0 is kept.
                    mPreloadGdtFeedExpressADView = adList.get(0);
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>广告请求成功" + "codeId:" + adBean.getCodeId() + ",sdkError:" + "广告返回为空" + "]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError1.toString());
                    }
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                // Render success is only logged, because the show call tells its listener without
                // waiting for it.
                JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderSuccess: ");
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderFail: ");
                // Render failure reaches only mPreloadFeedExpressAdListener; requestCallback was
                // already answered when the ad loaded.
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>渲染失败]");
                reportEvent("sdk_feed_draw",true,adBean,0,
                        "ad_error",adError1.toString());
                if (mPreloadFeedExpressAdListener != null){
                    mPreloadFeedExpressAdListener.onAdError(adError1.toString());
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADExposure: ");
                // Exposure and click use the preload reportEvent overload under sdk_feed_draw.
                reportEvent("sdk_feed_draw",true,adBean,0,"ad_show","广告展示: ");
                if (mPreloadFeedExpressAdListener != null){
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                }

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADClicked: ");
                reportEvent("sdk_feed_draw",true,adBean,0,"ad_click","广告点击: ");
                if (mPreloadFeedExpressAdListener != null){
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADClosed: ");
                if (mPreloadFeedExpressAdListener != null){
                    mPreloadFeedExpressAdListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADLeftApplication: ");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADOpenOverlay: ");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADCloseOverlay: ");
            }

            @Override
            public void onNoAD(AdError adError) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onNoAD: code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg());
                XzAdError adError1 = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>广告请求失败" + "codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() +",msg="+adError.getErrorMsg()+ "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError1.toString());
                }
            }
        });
        nativeExpressAD.loadAD(1);
    }

    /**
     * Renders the stored view and hands it to adListener, which must place it. onAdLoaded is
     * called right after render() starts, without waiting for onRenderSuccess. The stored view is
     * not cleared, so a repeat call renders the same view again until the next preload replaces
     * it.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener adListener) {
        // Set before rendering so the stored view's render, exposure, click and close callbacks
        // reach this listener.
        mPreloadFeedExpressAdListener = adListener;
        if (mPreloadGdtFeedExpressADView != null){
            mPreloadGdtFeedExpressADView.render();
            if (adListener != null){
                adListener.onAdLoaded(mPreloadGdtFeedExpressADView);
            }
        }else {
            // Reached when no template feed preload has loaded on this shared instance.
            final XzAdError adError1 = new XzAdError(50000,"广告错误: [广点通信息流模板预加载广告>预加载的广告对象为空mPreloadGdtFeedExpressADView=null]");
            reportEvent("sdk_feed_draw",true,adBean,0,"ad_error",adError1.toString());
            if (adListener != null){
                adListener.onAdError(adError1.toString());
            }
        }
    }

    /**
     * Full-screen video is not supported: the request fails at once and the stored callback is
     * cleared.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
        mPreloadFullScreenVideoCallback = null;
        if (requestCallback != null){
            requestCallback.requestFailed("广点通广告不支持全屏视频");
        }
    }

    /**
     * Stores the listener and reports the unsupported-format error to it; a null listener gets no
     * call.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener adListener) {
        mPreloadFullScreenVideoCallback = adListener;
        if (mPreloadFullScreenVideoCallback != null){
            mPreloadFullScreenVideoCallback.onAdError("广点通广告不支持全屏视频");
        }
    }

    /**
     * Fails at once through requestCallback; adListener is never called.
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener adListener, IXzAdRequestCallback requestCallback) {
        if (requestCallback != null){
            requestCallback.requestFailed("广点通广告不支持全屏视频");
        }
    }
}
