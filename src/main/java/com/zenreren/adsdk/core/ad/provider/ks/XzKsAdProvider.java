/*
 * Bridges ad requests onto KsAdSDK's KsLoadManager. Each load and preload method except
 * loadBannerAd does three things: it fetches the load manager, parses the bean's codeId into the
 * long slot id a KsScene needs, and passes an SDK listener. That listener turns SDK events into
 * IXz listener calls, reportEvent analytics and a success or failure on IXzAdRequestCallback. The
 * direct loaders display the first returned ad at once, either in a container or as a full-screen
 * page. The preload methods only fetch and park an ad in inherited state: one feed, one
 * full-screen and one reward ad, plus a map of interstitials keyed by ad location code. The
 * matching show method displays it later.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告提供方-快手
 */
public class XzKsAdProvider extends AbsXzKsAdProvider {

    /**
     * Returns the single shared instance. The nested holder class is initialised on first access,
     * so the provider is built lazily and exactly once without explicit locking. The preloaded ads
     * live in instance fields, so a show call only finds what a preload stored if both go through
     * this one instance.
     */
    public static XzKsAdProvider get() {
        return XzKsAdProvider.XzKsAdProviderHolder.HOLDER;
    }

    /**
     * Answers whether an interstitial preloaded for this location code is waiting to be shown.
     * adBean1 is not consulted, so the answer depends only on the location code that
     * preloadInteractionExpressAd used as the map key.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean1) {
        // The null and size checks guard the lazily created map. Example: after a successful
        // preload for location "A", a check for "A" returns true and a check for "B" returns
        // false. After removeHasPreloadInteractionAdByLocationCode("A"), the check for "A" is
        // false again.
        return preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.get(adLocationCode) != null;
    }

    /**
     * Banner ads are not offered through this provider. The request fails at once on the callback,
     * the container is left untouched and adListener receives nothing. A caller that listens only
     * on adListener therefore gets no signal at all.
     */
    @Override
    public void loadBannerAd(Activity mContext, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup container, IXzBannerAdListener adListener, IXzAdRequestCallback callback) {
        if (callback != null) {
            callback.requestFailed("快手不支持Banner广告");
        }
    }

    /**
     * Loads one template feed ad and places its view in container. Failures that occur before the
     * SDK answers (no load manager, non-numeric codeId) and failures the SDK reports go only to
     * callback.requestFailed. adListener hears onAdLoaded, onAdShow and onAdClick but no errors.
     * Success is signalled on callback only after the feed view has been attached.
     */
    @Override
    public void loadFeedExpressAd(final Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                  final ViewGroup container, final IXzFeedExpressAdListener adListener, final IXzAdRequestCallback callback) {
        // When getLoadManager returns null, the else branch fails the request synchronously,
        // before this method returns, instead of through an SDK listener.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                // The SDK identifies a slot by a long, so the string codeId must be a decimal
                // number such as "1234500001". A value like "abc", or a null codeId, makes
                // Long.parseLong throw NumberFormatException, which the catch below turns into a
                // failure. adBean itself must be non-null, since its getter runs before any check.
                long codeLong = Long.parseLong(adBean.getCodeId());
                // The scene asks for exactly one ad, sized to the device width in pixels as
                // PxUtils reports it. Only the first list element is used below, so adNum(1)
                // matches what the code consumes.
                ksLoadManager.loadConfigFeedAd(new KsScene.Builder(codeLong)
                        .width(PxUtils.getDeviceWidthInPixel(mContext))
                        .adNum(1).build(), new KsLoadManager.FeedAdListener() {
                    // On an SDK load failure, the SDK code and message are folded into the
                    // XzAdError text together with the codeId, so the failure string identifies
                    // the slot. Only callback is informed; adListener hears nothing on this path.
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告请求失败" +
                                "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(requestFailedError.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        JkLogUtils.d("请求快手信息流模板广告 onAdLoaded: ");
                        // A null or empty list is treated as a failure in the else branch, even
                        // though the SDK called the load method rather than onError.
                        if (list != null && list.size() > 0) {
                            if (adListener != null) {
                                // onAdLoaded fires before the interaction listener is attached and
                                // before any view is added, so the listener learns of the load at
                                // the point the ad object arrives.
                                adListener.onAdLoaded();
                            }
                            KsFeedAd ksFeedAd = list.get(0);
                            // The interaction listener is attached before getFeedView. Show and
                            // click events raised once the view is on screen are then routed to
                            // reportEvent and adListener.
                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    // Shows and clicks are reported under sdk_feed_draw with a
                                    // duration argument of 0. Across this class, only
                                    // loadKsContentPageAd passes a measured time.
                                    reportEvent("sdk_feed_draw", adBean, 0,
                                            "ad_click", "广告点击: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked: ");
                                    if (adListener != null) {
                                        // A new XzAdCallbackModel is built for each event. It
                                        // carries the fixed source tag plus the bean's appId and
                                        // codeId, so the listener can tell which slot produced the
                                        // event.
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                                "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        adListener.onAdClick(adCallbackModel);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    reportEvent("sdk_feed_draw", adBean, 0,
                                            "ad_show", "广告展示: ");
                                    JkLogUtils.d("请求快手信息流模板广告 onAdShow: ");
                                    if (adListener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                                "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        adListener.onAdShow(adCallbackModel);
                                    }
                                }

                                @Override
                                public void onDislikeClicked() {
                                    JkLogUtils.d("请求快手信息流模板广告 onDislikeClicked: ");
                                    // Dislike empties container, removing the ad view along with
                                    // any other children. Nothing is reported to adListener or
                                    // analytics, so the caller only sees the empty container.
                                    container.removeAllViews();
                                }
                            });
                            View feedView = ksFeedAd.getFeedView(mContext);
                            if (feedView != null) {
                                // The container is cleared first, so a previous ad or placeholder
                                // does not stay next to the new view. Success is reported only
                                // after addView.
                                container.removeAllViews();
                                container.addView(feedView);
                                if (callback != null) {
                                    callback.requestSuccess();
                                }
                            }
                        } else {// 三方没有返回广告数据
                            // A load with no ads still fails the request. The message records that
                            // the request itself succeeded but carried no data, which tells it
                            // apart from the onError path.
                            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告请求成功" +
                                    "codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(requestFailedError.toString());
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                // Reached when codeId cannot be parsed as a long. The request fails synchronously
                // and no SDK load call is made.
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告位异常]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            // No load manager: the request fails immediately without contacting the SDK.
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流模板广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }
    }

    /**
     * Loads self-rendered native ads and hands them to adListener as IXzFeedAd wrappers. Nothing
     * is attached to a view here and no interaction listener is set, so rendering and event
     * handling rest with XzFeedNativeAdImpl and the caller. Unlike the template path, the scene
     * carries no width, only the slot id and adNum(1).
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> adListener, IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                ksLoadManager.loadNativeAd(new KsScene.Builder(codeLong).adNum(1).build(),
                        new KsLoadManager.NativeAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                // SDK failures reach callback only; adListener gets no error call
                                // on this path.
                                JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                                XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败" +
                                        "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                                if (callback != null) {
                                    callback.requestFailed(requestFailedError.toString());
                                }
                            }

                            @Override
                            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                                JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                                if (list != null && list.size() > 0) {
                                    // Every returned ad is wrapped, not just the first, so if the
                                    // SDK returns more than the one requested the listener still
                                    // receives them all. Each wrapper gets the source tag, the
                                    // bean and the raw KsNativeAd.
                                    List<IXzFeedAd> xzFeedNativeAds = new ArrayList<>();
                                    for (KsNativeAd ksNativeAd : list) {
                                        xzFeedNativeAds.add(new XzFeedNativeAdImpl("kuaishou", adBean, ksNativeAd));
                                    }
                                    // The listener receives the list before
                                    // callback.requestSuccess. By the time the request is marked
                                    // successful, the ads are already with the caller.
                                    if (adListener != null) {
                                        adListener.onAdLoaded(xzFeedNativeAds);
                                    }
                                    if (callback != null) {
                                        callback.requestSuccess();
                                    }
                                } else {// 三方返回空数据
                                    // A null or empty result fails on callback only; adListener is
                                    // not called in that case.
                                    XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求成功" +
                                            "codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                                    if (callback != null) {
                                        callback.requestFailed(requestFailedError.toString());
                                    }
                                }
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流自渲染广告>广告请求失败" +
                    "ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }
    }

    /**
     * Loads one full-screen video ad and shows it straight away on the given Activity in portrait.
     * adListener uses the reward-video interface, but only load, show, click, close, skip,
     * completion and error are forwarded. callback reports success as soon as the show call has
     * been made, not when the video ends.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener, IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                // Same slot parsing as the other loaders. adNum(1) is used because only
                // list.get(0) is shown.
                ksLoadManager.loadFullScreenVideoAd(new KsScene.Builder(codeLong).adNum(1).build(), new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手全屏视频广告 onError: ");
                        XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手全屏视频广告>广告请求失败" +
                                "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(requestFailedError.toString());
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        JkLogUtils.d("请求快手全屏视频广告 onFullScreenVideoAdLoad: ");
                        // 广告返回有数据
                        if (list != null && list.size() > 0) {
                            // 这里会把广告数据回调给添加了监听的调用方
                            if (adListener != null) {
                                // onAdLoaded reaches the listener before the interaction listener
                                // is attached and before playback begins.
                                adListener.onAdLoaded();
                            }
                            KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                            // Attaching the interaction listener before showFullScreenVideoAd
                            // means playback events such as onVideoPlayStart are already routed to
                            // reportEvent and adListener when the page opens.
                            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手全屏视频广告 onAdClicked: ");
                                    reportEvent("sdk_full_screen_video", adBean, 0,
                                            "ad_click", "广告点击: ");
                                    if (adListener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                                "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        adListener.onAdClick(adCallbackModel);
                                    }
                                }

                                // Closing the page maps to onAdClose. A skip is reported
                                // separately as onAdSkip through onSkippedVideo.
                                @Override
                                public void onPageDismiss() {
                                    JkLogUtils.d("请求快手全屏视频广告 onPageDismiss: ");
                                    if (adListener != null) {
                                        adListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    JkLogUtils.d("请求快手全屏视频广告 onSkippedVideo: ");
                                    if (adListener != null) {
                                        adListener.onAdSkip();
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {// 播放结束
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayEnd: ");
                                    if (adListener != null) {
                                        adListener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {// 播放错误
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayError: ");
                                    // A playback error is both reported as ad_error and forwarded
                                    // to onAdError. The SDK's code and extra values are not part
                                    // of this message, unlike the reward-video loader.
                                    XzAdError adError = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告播放错误]");
                                    reportEvent("sdk_full_screen_video", adBean, 0,
                                            "ad_error", adError.toString());
                                    if (adListener != null) {
                                        adListener.onAdError(adError.toString());
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {// 播放开始
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayStart: ");
                                    // A show is counted when playback starts, not when the
                                    // full-screen page is requested.
                                    reportEvent("sdk_full_screen_video", adBean, 0,
                                            "ad_show", "广告展示: ");
                                    if (adListener != null) {
                                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                                "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                        adListener.onAdShow(adCallbackModel);
                                    }
                                }
                            });
                            // showLandscape(false) asks the SDK for portrait presentation. Both
                            // the full-screen and reward paths pass it.
                            fullScreenVideoAd.showFullScreenVideoAd(context,
                                    new KsVideoPlayConfig.Builder().showLandscape(false).build());
                            // Success is reported right after the show call is made. Playback
                            // events that follow, including errors, go to adListener and do not
                            // change the request outcome on callback.
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {// 三方没有返回广告数据
                            XzAdError requestFailedError = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告请求成功" +
                                    "codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(requestFailedError.toString());
                            }
                        }
                    }

                    // Only logs the count. The outcome is decided in onFullScreenVideoAdLoad or
                    // onError.
                    @Override
                    public void onRequestResult(int adNumber) {
                        JkLogUtils.d("请求快手全屏视频广告 onRequestResult: ");
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "广告错误: [快手全屏视频广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }
    }

    /**
     * Loads one interstitial and shows it at once with sound enabled. Its failures use error code
     * 50000, while every other method in this class uses 40000. Shows and clicks come from
     * onAdShow and onAdClicked. Of the video events only completion is forwarded; dismiss, skip,
     * play start and play error are only logged.
     */
    @Override
    public void loadInteractionExpressAd(final Activity context, final AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         final IXzInterstitialAdListener adListener, IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                // No adNum is set on this scene, so the ad count is left to the SDK; only
                // list.get(0) is shown either way.
                ksLoadManager.loadInterstitialAd(new KsScene.Builder(codeLong).build(),
                        new KsLoadManager.InterstitialAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                JkLogUtils.d("请求快手插屏广告 onError: code=" + code + ",msg=" + msg);
                                XzAdError requestFailedError = new XzAdError(40000, "请求失败: [请求快手插屏广告>广告请求失败" +
                                        "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                                if (callback != null) {
                                    callback.requestFailed(requestFailedError.toString());
                                }
                            }

                            @Override
                            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                                JkLogUtils.d("请求快手插屏广告 onAdLoaded: ");
                                // 广告返回有数据
                                if (list != null && list.size() > 0) {
                                    // 这里会把广告数据回调给添加了监听的调用方
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    KsInterstitialAd ksInterstitialAd = list.get(0);
                                    // The first element itself is checked for null here, which the
                                    // other loaders do not do. A null element has its own failure
                                    // branch and message.
                                    if (ksInterstitialAd != null) {
                                        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                            @Override
                                            public void onAdClicked() {
                                                JkLogUtils.d("请求快手插屏广告 onAdClicked: ");
                                                reportEvent("sdk_interstitial", adBean, 0,
                                                        "ad_click", "广告点击: ");
                                                if (adListener != null) {
                                                    XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                                            "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                                    adListener.onAdClick(callbackModel);
                                                }
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                JkLogUtils.d("请求快手插屏广告 onAdClosed: ");
                                                if (adListener != null) {
                                                    adListener.onAdClose();
                                                }
                                            }

                                            @Override
                                            public void onAdShow() {
                                                JkLogUtils.d("请求快手插屏广告 onAdShow: ");
                                                reportEvent("sdk_interstitial", adBean, 0,
                                                        "ad_show", "广告展示: ");
                                                if (adListener != null) {
                                                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                                            "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                                    adListener.onAdShow(adCallbackModel);
                                                }
                                            }

                                            // Page dismiss is only logged. Closing reaches
                                            // adListener through onAdClosed.
                                            @Override
                                            public void onPageDismiss() {

                                                JkLogUtils.d("请求快手插屏广告 onPageDismiss: ");
                                            }

                                            @Override
                                            public void onSkippedAd() {

                                                JkLogUtils.d("请求快手插屏广告 onSkippedAd: ");
                                            }

                                            @Override
                                            public void onVideoPlayEnd() {

                                                JkLogUtils.d("请求快手插屏广告 onVideoPlayEnd: ");
                                                if (adListener != null) {
                                                    adListener.onVideoComplete();
                                                }
                                            }

                                            // Playback errors on this path are only logged. No
                                            // ad_error is reported and adListener is not told.
                                            @Override
                                            public void onVideoPlayError(int code, int extra) {
                                                JkLogUtils.d("请求快手插屏广告 onVideoPlayError: ");
                                            }

                                            @Override
                                            public void onVideoPlayStart() {
                                                JkLogUtils.d("请求快手插屏广告 onVideoPlayStart: ");
                                            }
                                        });
                                        // The interstitial video plays with sound on. No
                                        // orientation is set, unlike the full-screen and reward
                                        // paths.
                                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                                .videoSoundEnable(true).build();
                                        ksInterstitialAd.showInterstitialAd(context, config);
                                        if (callback != null) {
                                            // Success follows the show call, not any display
                                            // event.
                                            callback.requestSuccess();
                                        }
                                    } else {// 三方返回空数据
                                        XzAdError requestFailedError = new XzAdError(50000,
                                                "请求失败: [请求快手插屏广告>广告请求成功" +
                                                        "codeId:" + adBean.getCodeId() + ",sdkError:返回广告对象为空]");
                                        if (callback != null) {
                                            callback.requestFailed(requestFailedError.toString());
                                        }
                                    }
                                } else {// 三方返回空数据
                                    XzAdError requestFailedError = new XzAdError(50000,
                                            "请求失败: [请求快手插屏广告>广告请求成功" +
                                                    "codeId:" + adBean.getCodeId() + ",sdkError:没有广告返回]");
                                    if (callback != null) {
                                        callback.requestFailed(requestFailedError.toString());
                                    }
                                }
                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                                JkLogUtils.d("请求快手插屏广告 onRequestResult: ");
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(50000,
                        "请求失败: [请求快手插屏广告>广告代码位异常]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {// 广告请求失败
            XzAdError requestFailedError = new XzAdError(50000,
                    "请求失败: [请求快手插屏广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());

            }
        }
    }

    /**
     * Creates a content page for the slot and hands its Fragment to adListener. There is no
     * IXzAdRequestCallback, so the outcome is reported only through adListener and reportEvent.
     * Failures that occur before a page exists go to onLoadError with an XzAdError string.
     * Page-level load errors from the SDK arrive on onLoadError with a fixed short text.
     */
    @Override
    public void loadKsContentPageAd(AdSourceResponse.DataBean.SourceInfoListBean adBean1, IXzKsContentPageAdListener adListener) {
        // 广告请求时长开始
        final long reqTimeStart = System.currentTimeMillis();
        // 上报请求开始
        reportEvent("sdk_ks_content_page", adBean1, 0,
                "ad_request_start", "请求开始: ");
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean1.getCodeId());
                // loadContentPage returns the page synchronously rather than through a listener.
                // Success is therefore reported on this thread once the listeners are registered
                // and the Fragment has been passed on. The page's own content loading is reported
                // later through the page-load listener.
                KsContentPage ksContentPage = ksLoadManager.loadContentPage(
                        new KsScene.Builder(codeLong).build());// 创建实例
                // Page-load events are forwarded one to one to adListener. onLoadError carries
                // only a fixed text, not the page or an error code.
                ksContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage ksContentPage) {
                        JkLogUtils.d("请求快手内容联盟: onLoadError:");
                        if (adListener != null) {
                            adListener.onLoadError("onLoadError: ");
                        }
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int count) {
                        JkLogUtils.d("请求快手内容联盟: onLoadFinish:");
                        if (adListener != null) {
                            adListener.onLoadFinish();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int loadType) {
                        JkLogUtils.d("请求快手内容联盟: onLoadStart: ");
                        if (adListener != null) {
                            adListener.onLoadStart();
                        }
                    }
                });

                ksContentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {

                    }
                });
                ksContentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

                    }
                });
                if (adListener != null) {
                    // getFragment yields the Fragment the caller adds to its own UI. The listeners
                    // above are registered before this call, so they are in place by the time the
                    // caller attaches it.
                    adListener.onLoadSuccess(ksContentPage.getFragment());
                }
                // 广告请求时长结束
                final long reqTimeEnd = System.currentTimeMillis();
                // The duration covers the request-start report, page creation, listener
                // registration and the caller's onLoadSuccess handler. For example, a start at
                // 1000 ms and an end at 1042 ms reports 42. The failure reports below pass 0.
                long reqTotalTime = reqTimeEnd - reqTimeStart;
                // 上报请求成功
                reportEvent("sdk_ks_content_page", adBean1, reqTotalTime,
                        "ad_request_success", "请求成功: ");
            } catch (NumberFormatException e) {
                // A non-numeric codeId is reported as ad_request_failed and passed to onLoadError.
                // The start event has already been reported, so the analytics show a start
                // followed by a failure.
                e.printStackTrace();
                // 上报广告错误信息
                XzAdError adError = new XzAdError(40000,
                        "请求失败: [快手内容联盟小视频广告>广告代码位异常NumberFormatException]");
                reportEvent("sdk_ks_content_page", adBean1, 0,
                        "ad_request_failed", adError.toString());
                if (adListener != null) {
                    adListener.onLoadError(adError.toString());
                }
            }
        } else {
            // 上报广告错误信息
            XzAdError adError = new XzAdError(40000,
                    "请求失败: [快手内容联盟小视频广告>广告代码位异常ksLoadManager=null]");
            // A missing load manager takes the same reporting path as a bad codeId, with its own
            // message.
            reportEvent("sdk_ks_content_page", adBean1, 0,
                    "ad_request_failed", adError.toString());
            if (adListener != null) {
                adListener.onLoadError(adError.toString());
            }
        }
    }

    /**
     * Loads one reward video and shows it at once in portrait. It differs from the full-screen
     * loader in two ways: it forwards onRewardVerify as onAdReward, and it has no skip event.
     * callback.requestSuccess is sent right after the show call, so the reward is signalled later
     * and only through adListener.
     */
    @Override
    public void loadRewardVideoAd(final Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                  final IXzRewardVideoAdListener adListener, IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                ksLoadManager.loadRewardVideoAd(new KsScene.Builder(codeLong).adNum(1).build(),
                        new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                // SDK failures reach callback only; adListener hears nothing on
                                // this path.
                                JkLogUtils.d("请求快手激励视频广告 onError: ");
                                XzAdError adError = new XzAdError(40000, "请求失败: [快手激励视频广告>广告请求失败" +
                                        "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                                if (callback != null) {
                                    callback.requestFailed(adError.toString());
                                }
                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                                JkLogUtils.d("请求快手激励视频广告 onRequestResult: ");
                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                                JkLogUtils.d("请求快手激励视频广告 onRewardVideoAdLoad: ");
                                // 广告返回有数据
                                if (list != null && list.size() > 0) {
                                    // 这里会把广告数据回调给添加了监听的调用方
                                    if (adListener != null) {
                                        // onAdLoaded is sent before the interaction listener is
                                        // attached and before the ad is shown.
                                        adListener.onAdLoaded();
                                    }
                                    KsRewardVideoAd rewardVideoAd = list.get(0);
                                    // The listener is set before showRewardVideoAd, so playback,
                                    // reward and close events from the opened page are routed to
                                    // it.
                                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            JkLogUtils.d("请求快手激励视频广告 onAdClicked: ");
                                            reportEvent("sdk_rewarded_video", adBean, 0,
                                                    "ad_click", "广告点击: ");
                                            if (adListener != null) {
                                                XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                                        "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                                adListener.onAdClick(callbackModel);
                                            }
                                        }

                                        @Override
                                        public void onPageDismiss() {
                                            JkLogUtils.d("请求快手激励视频广告 onPageDismiss: ");
                                            // 广告关闭回调
                                            if (adListener != null) {
                                                adListener.onAdClose();
                                            }
                                        }

                                        @Override
                                        public void onRewardVerify() {
                                            // This SDK event is the only source of onAdReward. A
                                            // caller that grants rewards must do it from
                                            // onAdReward, since close and completion arrive as
                                            // separate events.
                                            JkLogUtils.d("请求快手激励视频广告 onRewardVerify: ");
                                            if (adListener != null) {
                                                adListener.onAdReward();
                                            }
                                        }

                                        @Override
                                        public void onVideoPlayEnd() {
                                            JkLogUtils.d("请求快手激励视频广告 onVideoPlayEnd: ");
                                            if (adListener != null) {
                                                adListener.onVideoComplete();
                                            }
                                        }

                                        @Override
                                        public void onVideoPlayError(int code, int extra) {
                                            JkLogUtils.d("请求快手激励视频广告 onVideoPlayError: ");
                                            // 上报广告错误信息
                                            XzAdError adError = new XzAdError(40000,
                                                    "广告错误: [快手激励视频广告>视频播放错误 i=" + code + ",i1=" + extra + "]");
                                            // The error text carries the SDK's code and extra
                                            // values, labelled i and i1. It is both reported as
                                            // ad_error and forwarded to onAdError.
                                            reportEvent("sdk_rewarded_video", adBean, 0,
                                                    "ad_error", adError.toString());
                                            if (adListener != null) {
                                                adListener.onAdError(adError.toString());
                                            }
                                        }

                                        @Override
                                        public void onVideoPlayStart() {
                                            JkLogUtils.d("请求快手激励视频广告 onVideoPlayStart: ");
                                            // 上报广告展示
                                            reportEvent("sdk_rewarded_video", adBean, 0,
                                                    "ad_show", "广告展示: ");
                                            if (adListener != null) {
                                                XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                                        "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                                adListener.onAdShow(callbackModel);
                                            }
                                        }
                                    });
                                    // Same portrait presentation as the full-screen loader.
                                    rewardVideoAd.showRewardVideoAd(mContext,
                                            new KsVideoPlayConfig.Builder()
                                                    .showLandscape(false).build());
                                    if (callback != null) {
                                        callback.requestSuccess();
                                    }
                                } else {// 三方返回空数据
                                    // An empty result fails on callback only.
                                    XzAdError adError = new XzAdError(40000,
                                            "请求失败: [快手激励视频广告>广告请求成功" +
                                                    "codeId:" + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                                    if (callback != null) {
                                        callback.requestFailed(adError.toString());
                                    }
                                }
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError adError = new XzAdError(40000,
                        "请求失败: [快手激励视频广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(adError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手激励视频广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }


    }

    /**
     * Loads a splash ad, takes its view from the SDK and places it in container. A null ad fails
     * the request on callback, and so does a null view or container. In the view and container
     * case the message includes the container's toString, which shows whether container was null.
     * Show, click, skip, close and show errors come through the listener given to getView.
     */
    @Override
    public void loadSplashAd(final Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container,
                             final IXzSplashAdListener adListener, IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                // No adNum is set. The splash listener receives a single ad rather than a list.
                ksLoadManager.loadSplashScreenAd(new KsScene.Builder(codeLong).build(),
                        new KsLoadManager.SplashScreenAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                JkLogUtils.d("请求快手开屏广告 onError: ");
                                XzAdError adError = new XzAdError(40000,
                                        "请求失败: [快手开屏广告>广告请求失败" +
                                                "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                                if (callback != null) {
                                    callback.requestFailed(adError.toString());
                                }
                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                                JkLogUtils.d("请求快手开屏广告 onRequestResult: ");
                            }

                            @Override
                            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                                JkLogUtils.d("请求快手开屏广告 onSplashScreenAdLoad: ");
                                // 广告加载回调
                                if (adListener != null) {
                                    // onAdLoaded fires on every call of this method, before the
                                    // null check. A listener may therefore see onAdLoaded followed
                                    // by a failed request on callback.
                                    adListener.onAdLoaded();
                                }
                                if (ksSplashScreenAd != null) {
                                    // The interaction listener is passed into getView itself, so
                                    // it is bound when the view is created and before the view is
                                    // added to container.
                                    View view = ksSplashScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                        /**
                                         * 广告展示出错
                                         * @param i int
                                         * @param s String
                                         */
                                        @Override
                                        public void onAdShowError(int code, String extra) {
                                            // Display errors are reported as ad_error and
                                            // forwarded to onAdError. The SDK's code and extra are
                                            // not part of the message.
                                            JkLogUtils.d("请求快手开屏广告 onAdShowError: ");
                                            XzAdError adError = new XzAdError(40000,
                                                    "广告错误: [快手开屏广告>广告展示错误]");
                                            reportEvent("sdk_splash", adBean, 0,
                                                    "ad_error", adError.toString());
                                            if (adListener != null) {
                                                adListener.onAdError(adError.toString());
                                            }
                                        }

                                        /**
                                         * 广告被用户点击
                                         */
                                        @Override
                                        public void onAdClicked() {
                                            // 广告点击回调
                                            JkLogUtils.d("请求快手开屏广告 onAdClicked: ");
                                            // Each click is reported under sdk_splash with
                                            // duration 0 before adListener is told.
                                            reportEvent("sdk_splash", adBean, 0,
                                                    "ad_click", "广告点击: ");
                                            if (adListener != null) {
                                                XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                                        "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                                adListener.onAdClick(callbackModel);
                                            }

                                        }

                                        /**
                                         * 广告展示结束
                                         */
                                        @Override
                                        public void onAdShowEnd() {
                                            // End of display maps to onAdClose. A skip is reported
                                            // separately by onSkippedAd as onAdSkip.
                                            JkLogUtils.d("请求快手开屏广告 onAdShowEnd: ");
                                            // 广告关闭回调
                                            if (adListener != null) {
                                                adListener.onAdClose();
                                            }
                                        }

                                        /**
                                         * 广告被用户跳过
                                         */
                                        @Override
                                        public void onSkippedAd() {

                                            JkLogUtils.d("请求快手开屏广告 onSkippedAd: ");
                                            // 广告跳过回调
                                            if (adListener != null) {
                                                adListener.onAdSkip();
                                            }
                                        }

                                        /**
                                         * 广告展示开始
                                         */
                                        @Override
                                        public void onAdShowStart() {

                                            JkLogUtils.d("请求快手开屏广告 onAdShowStart: ");
                                            // 广告展示回调
                                            reportEvent("sdk_splash", adBean, 0,
                                                    "ad_show", "广告展示: ");
                                            if (adListener != null) {
                                                XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                                        "kuaishou", adBean.getAppId(), adBean.getCodeId());
                                                adListener.onAdShow(callbackModel);
                                            }
                                        }
                                    });
                                    // Both view and container must be non-null before attaching.
                                    // The container is emptied first so the splash view is its
                                    // only child, and success is reported only once the view is
                                    // attached.
                                    if (view != null && container != null) {
                                        container.removeAllViews();
                                        container.addView(view);
                                        if (callback != null) {
                                            callback.requestSuccess();
                                        }
                                    } else {// 广告位View为空
                                        XzAdError adError = new XzAdError(40000,
                                                "广告错误: [快手开屏广告>广告请求成功" +
                                                        "codeId:" + adBean.getCodeId() + ",appError:广告View为空?container:" + container + "]");
                                        if (callback != null) {
                                            callback.requestFailed(adError.toString());
                                        }
                                    }
                                } else {// 三方返回空数据
                                    // A null ad fails with an sdkError message, while the
                                    // missing-view case above uses appError. The two can be told
                                    // apart in the failure text.
                                    XzAdError adError = new XzAdError(40000,
                                            "广告错误: [快手开屏广告>广告请求成功" +
                                                    "codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                                    if (callback != null) {
                                        callback.requestFailed(adError.toString());
                                    }
                                }

                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError adError = new XzAdError(40000,
                        "请求失败: [快手开屏广告>广告代码位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(adError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手开屏广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }


    }

    /**
     * Fetches one template feed ad and keeps it in mKsPreloadFeedExpressAD for a later
     * showPreloadFeedExpressAd. Nothing is displayed and only callback is informed. A later
     * successful preload replaces the stored ad; a failed one leaves any earlier ad in place.
     */
    @Override
    public void preloadFeedExpressAd(final Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                     final IXzAdRequestCallback callback) {

        // The shared listener is cleared before the new request. Interaction events from an ad
        // shown earlier through showPreloadFeedExpressAd then reach no listener until the next
        // show call sets one again.
        mPreloadFeedExpressAdListener = null;
        // 请求预加载广告
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                // Same scene as loadFeedExpressAd: the device width and one ad.
                ksLoadManager.loadConfigFeedAd(new KsScene.Builder(codeLong)
                        .width(PxUtils.getDeviceWidthInPixel(mContext))
                        .adNum(1).build(), new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError:code=" + code + ",msg=" + msg);
                        XzAdError requestFailedError = new XzAdError(40000,
                                "请求失败: [快手信息流模板预加载广告>广告请求失败" +
                                        "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null) {
                            callback.requestFailed(requestFailedError.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {

                        JkLogUtils.d("请求快手信息流模板广告 onFeedAdLoad:");
                        // 广告返回有数据
                        if (list != null && list.size() > 0) {
                            // 预加载广告数据
                            mKsPreloadFeedExpressAD = list.get(0);
                            // Only the first ad is kept in the shared field. Success is reported
                            // after it is stored, so a caller reacting to requestSuccess can show
                            // it at once.
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            // 三方信息流请求回来,没有数据
                            XzAdError adError = new XzAdError(40000,
                                    "请求失败: [快手信息流模板预加载广告>广告请求成功" +
                                            "codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null) {
                                callback.requestFailed(adError.toString());
                            }
                        }

                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000,
                        "请求失败: [快手信息流模板预加载广告>广告请求成功" +
                                ",广告位异常NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手信息流模板预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }



    }

    /**
     * Fetches one full-screen video ad into mKsPreloadFullScreenVideoAD without showing it. A new
     * success overwrites the stored ad; a failure keeps the earlier one.
     * showPreloadFullScreenVideo checks isAdEnable before playing it.
     */
    @Override
    public void preloadFullScreenVideoAd(final Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // 请求预加载广告
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                ksLoadManager.loadFullScreenVideoAd(new KsScene.Builder(codeLong).adNum(1).build(),
                        new KsLoadManager.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                JkLogUtils.d("请求快手预加载全屏视频广告 onError: ");
                                XzAdError adError = new XzAdError(40000,
                                        "请求失败: [快手全屏视频预加载广告>广告请求失败" +
                                                "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");

                                if (callback != null) {
                                    callback.requestFailed(adError.toString());
                                }
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                                JkLogUtils.d("请求快手预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                                // 广告返回有数据
                                if (list != null && list.size() > 0) {
                                    // The field is set before requestSuccess, so a caller can call
                                    // showPreloadFullScreenVideo as soon as it hears of success.
                                    mKsPreloadFullScreenVideoAD = list.get(0);
                                    if (callback != null) {
                                        callback.requestSuccess();
                                    }
                                } else {
                                    XzAdError adError = new XzAdError(40000,
                                            "请求失败: [快手全屏视频预加载广告>广告请求成功" +
                                                    "codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                                    if (callback != null) {
                                        callback.requestFailed(adError.toString());
                                    }
                                }

                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                                JkLogUtils.d("请求快手预加载全屏视频广告 onRequestResult: ");
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000,
                        "请求失败: [快手全屏视频预加载广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }

    }

    /**
     * Fetches one interstitial and stores it in preloadInteractionAdMap under the bean's ad
     * location code. Several locations can each hold a preloaded ad at once, and a second preload
     * for the same location replaces the first. Failures use 40000 here, unlike the direct
     * interstitial loader.
     */
    @Override
    public void preloadInteractionExpressAd(final Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // 请求预加载广告
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());
                ksLoadManager.loadInterstitialAd(
                        new KsScene.Builder(codeLong).build(),
                        new KsLoadManager.InterstitialAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                JkLogUtils.d("请求快手预加载插屏广告 onError: code=" + code + ",msg=" + msg);
                                XzAdError requestFailedError = new XzAdError(40000,
                                        "请求失败: [快手插屏预加载广告>广告请求失败" +
                                                "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                                if (callback != null) {
                                    callback.requestFailed(requestFailedError.toString());
                                }

                            }

                            @Override
                            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                                JkLogUtils.d("请求快手预加载插屏广告 onInterstitialAdLoad: ");
                                // 广告返回有数据
                                if (list != null && list.size() > 0) {
                                    // 按广告位保存预加载广告
                                    KsInterstitialAd ksInterstitialAd = list.get(0);
                                    // The map is created on the first successful preload. The
                                    // check, remove and show methods all tolerate it being null
                                    // until then.
                                    if (preloadInteractionAdMap == null) {
                                        preloadInteractionAdMap = new HashMap<>();
                                    }
                                    // Keyed by getAdLocationCode, not codeId, so the check, remove
                                    // and show methods must be given this same location code to
                                    // find the ad. The size is logged after the put.
                                    preloadInteractionAdMap.put(adBean.getAdLocationCode(), ksInterstitialAd);
                                    JkLogUtils.d("请求快手插屏预加载广告 保存Map:size=" + preloadInteractionAdMap.size());
                                    if (callback != null) {
                                        callback.requestSuccess();
                                    }
                                } else {
                                    // 三方没有返回广告数据
                                    XzAdError adError = new XzAdError(40000,
                                            "广告错误: [快手插屏预加载广告>广告请求成功" +
                                                    "codeId:" + adBean.getCodeId() + ",sdkError:但是广告返回数据为空]");
                                    if (callback != null) {
                                        callback.requestFailed(adError.toString());
                                    }

                                }

                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                                JkLogUtils.d("请求快手预加载插屏广告 onRequestResult: ");
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000,
                        "广告错误: [快手插屏预加载广告>广告位异常]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000,
                    "广告错误: [快手插屏预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }
    }

    /**
     * Fetches one reward video into mKsPreloadRewardVideoAD without showing it. A new success
     * overwrites the stored ad and a failure keeps the earlier one. showPreloadRewardVideo checks
     * isAdEnable before playing.
     */
    @Override
    public void preloadRewardVideoAd(final Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                long codeLong = Long.parseLong(adBean.getCodeId());// 快手代码位错误NumberFormatException
                ksLoadManager.loadRewardVideoAd(new KsScene.Builder(codeLong).adNum(1).build(),
                        new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                JkLogUtils.d("请求快手预加载激励视频广告 onError: ");
                                XzAdError requestFailedError = new XzAdError(40000,
                                        "请求失败: [快手激励视频预加载广告>广告请求失败" +
                                                "codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                                if (callback != null) {
                                    callback.requestFailed(requestFailedError.toString());
                                }
                            }

                            @Override
                            public void onRequestResult(int adNumber) {
                                JkLogUtils.d("请求快手预加载激励视频广告 onRequestResult: " + adNumber);
                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                                JkLogUtils.d("请求快手预加载激励视频广告 onRewardVideoAdLoad: ");
                                // 广告返回有数据
                                if (list != null && list.size() > 0) {
                                    // Stored before requestSuccess, so the ad is ready for
                                    // showPreloadRewardVideo when the caller hears of success.
                                    mKsPreloadRewardVideoAD = list.get(0);
                                    if (callback != null) {
                                        callback.requestSuccess();
                                    }
                                } else {
                                    XzAdError requestFailedError = new XzAdError(40000,
                                            "请求失败: [快手激励视频预加载广告>广告请求成功" +
                                                    "codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                                    if (callback != null) {
                                        callback.requestFailed(requestFailedError.toString());
                                    }
                                }
                            }
                        });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                XzAdError requestFailedError = new XzAdError(40000,
                        "请求失败: [快手激励视频预加载广告>广告代码位错误NumberFormatException]");
                if (callback != null) {
                    callback.requestFailed(requestFailedError.toString());
                }
            }
        } else {
            XzAdError requestFailedError = new XzAdError(40000, "请求失败: [快手激励视频预加载广告>ksLoadManager=null]");
            if (callback != null) {
                callback.requestFailed(requestFailedError.toString());
            }
        }
    }

    /**
     * 移除 预加载插屏广告
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode1, AdSourceResponse.DataBean.SourceInfoListBean adBean1) {
        // The map is touched only when it exists and holds the key. Removing a location that was
        // never preloaded, or calling this before any preload, does nothing. adBean1 is not
        // consulted.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.containsKey(adLocationCode1)) {
            preloadInteractionAdMap.remove(adLocationCode1);
        }
    }

    /**
     * Hands the preloaded template feed view to the caller through onAdLoaded(feedView) instead of
     * attaching it to a container; the caller places it. The listener is kept in a shared field
     * that the interaction callbacks read when each event happens. A later preloadFeedExpressAd or
     * show call therefore changes who receives this ad's clicks and shows. The stored ad is not
     * cleared, so a second call works on the same ad again.
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         final IXzPreloadFeedExpressAdListener adListener) {

        // Stored before the null check, so the error branch below can report through the same
        // field.
        mPreloadFeedExpressAdListener = adListener;
        if (null != mKsPreloadFeedExpressAD) {
            mKsPreloadFeedExpressAD.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked:");
                    // Every display of a preloaded ad uses the reportEvent overload with an extra
                    // true argument. The direct load methods use the overload without it.
                    reportEvent("sdk_feed_draw", true, adBean, 0,
                            "ad_click", "广告点击: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                "kuaishou", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                    }
                }

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdShow:");
                    reportEvent("sdk_feed_draw", true, adBean, 0,
                            "ad_show", "广告展示: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                "kuaishou", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onDislikeClicked() {

                }
            });
            // The view is built after the interaction listener is attached. Whatever getFeedView
            // returns is passed to onAdLoaded, so the caller must be ready for a null view.
            View feedView = mKsPreloadFeedExpressAD.getFeedView(mContext);
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdLoaded(feedView);
            }
        } else {
            // With no preloaded ad, the failure is reported as ad_error and, if a listener was
            // given, forwarded to onAdError.
            XzAdError adError = new XzAdError(40000,
                    "请求失败: [快手信息流模板预加载广告>预加载激励视频广告数据为空]");
            reportEvent("sdk_feed_draw", true, adBean, 0,
                    "ad_error", adError.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(adError.toString());
            }
        }

    }

    /**
     * Plays the stored full-screen ad in portrait if it is still usable, with three possible
     * outcomes. If no ad is stored, or isAdEnable rejects the stored ad, the case is reported as
     * ad_error and sent to onAdError, each with its own message. Otherwise the ad plays. The field
     * is not cleared after playing, so the next call uses the same object until a new preload
     * replaces it.
     */
    @Override
    public void showPreloadFullScreenVideo(final Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener) {
        if (mKsPreloadFullScreenVideoAD != null) {
            // isAdEnable is the SDK's own usability test for the stored ad. A rejected ad stays in
            // the field.
            if (mKsPreloadFullScreenVideoAD.isAdEnable()) {
                mKsPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onAdClicked: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0,
                                "ad_click", "广告点击: ");
                        if (adListener != null) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                    "kuaishou", adBean.getAppId(), adBean.getCodeId());
                            adListener.onAdClick(callbackModel);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onPageDismiss: ");
                        if (adListener != null) {
                            adListener.onAdClose();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onSkippedVideo: ");
                        if (adListener != null) {
                            adListener.onAdSkip();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayEnd: ");
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayError: ");
                        XzAdError adError = new XzAdError(40000,
                                "请求失败: [快手全屏视频预加载广告>广告播放错误]");
                        reportEvent("sdk_full_screen_video", true, adBean, 0,
                                "ad_error", adError.toString());
                        if (adListener != null) {
                            adListener.onAdError(adError.toString());
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayStart: ");
                        reportEvent("sdk_full_screen_video", true, adBean, 0,
                                "ad_show", "广告展示: ");
                        if (adListener != null) {
                            // On this path onAdLoaded is sent from onVideoPlayStart, immediately
                            // before onAdShow, rather than when the ad was fetched.
                            // preloadFullScreenVideoAd only informed callback.
                            adListener.onAdLoaded();
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                    "kuaishou", adBean.getAppId(), adBean.getCodeId());
                            adListener.onAdShow(adCallbackModel);
                        }
                    }
                });
                // The listener was attached above, before this call, so playback events from the
                // page that opens are routed to it.
                mKsPreloadFullScreenVideoAD.showFullScreenVideoAd(mContext,
                        new KsVideoPlayConfig.Builder().showLandscape(false).build());
            } else {
                // 失败原因
                XzAdError adError = new XzAdError(40000,
                        "请求失败: [快手全屏视频预加载广告>快手预加载全屏广告失败,广告已失效]");
                reportEvent("sdk_full_screen_video", true, adBean, 0,
                        "ad_error",  adError.toString());
                if (adListener != null) {
                    adListener.onAdError(adError.toString());
                }
            }
        } else {
            // 失败原因
            XzAdError adError = new XzAdError(40000, "请求失败: [快手全屏视频预加载广告>mKsPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video",  true, adBean, 0,
                    "ad_error",  adError.toString());
            if (adListener != null) {
                adListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Shows the interstitial stored for adLocationCode. adBean is used only for reporting and
     * callback models, not for the lookup. The entry stays in the map after showing, and
     * checkHasPreloadInteractionAdByLocationCode keeps returning true until
     * removeHasPreloadInteractionAdByLocationCode drops it. An empty map and a missing key both
     * end in ad_error and onAdError.
     */
    @Override
    public void showPreloadInteractionAd(final Activity mContext, final String adLocationCode, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener adListener) {
        // The size check sends an empty map down the same error path as a null one.
        if (null != preloadInteractionAdMap && preloadInteractionAdMap.size() > 0) {
            // Looked up by the adLocationCode argument. A null result means nothing was preloaded
            // for that location, or the entry was removed.
            KsInterstitialAd preloadInteractionAd = preloadInteractionAdMap.get(adLocationCode);
            if (null != preloadInteractionAd) {
                preloadInteractionAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClicked: ");
                        reportEvent("sdk_interstitial", true, adBean, 0,
                                "ad_click", "广告点击: ");
                        if (adListener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                    "kuaishou", adBean.getAppId(), adBean.getCodeId());
                            adListener.onAdClick(adCallbackModel);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClosed: ");
                        if (adListener != null) {
                            adListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial", true, adBean, 0,
                                "ad_show","广告展示: ");
                        if (adListener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel(
                                    "kuaishou", adBean.getAppId(), adBean.getCodeId());
                            adListener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onPageDismiss() {

                        JkLogUtils.d("请求快手预加载插屏广告 onPageDismiss: ");
                    }

                    @Override
                    public void onSkippedAd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onSkippedAd: ");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayEnd: ");
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    // Playback errors here are only logged; adListener is told nothing and no
                    // ad_error is reported.
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayError: ");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayStart: ");
                    }
                });
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true).build();
                // The interstitial plays with sound on. onAdLoaded is sent after
                // showInterstitialAd has been called, whereas the direct loader sends it before
                // attaching its listener.
                preloadInteractionAd.showInterstitialAd(mContext, config);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            } else {
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError adError = new XzAdError(40000,
                        "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                // A missing entry for the location is reported with the true flag and forwarded to
                // onAdError.
                reportEvent("sdk_interstitial", true, adBean, 0,
                        "ad_error", adError.toString());
                if (adListener != null) {
                    adListener.onAdError(adError.toString());
                }
            }
        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError adError = new XzAdError(40000,
                    "广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial", true, adBean, 0,
                    "ad_error", adError.toString());
            if (adListener != null) {
                adListener.onAdError(adError.toString());
            }
        }


    }

    /**
     * Plays the stored reward video in portrait when isAdEnable accepts it. Unlike the full-screen
     * show path, no onAdLoaded is sent; the listener's first signal is onAdShow from playback
     * start or an error. The reward reaches the caller only as onAdReward from onRewardVerify. The
     * stored ad is not cleared afterwards.
     */
    @Override
    public void showPreloadRewardVideo(final Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener) {
        if (mKsPreloadRewardVideoAD != null) {
            // An ad that isAdEnable rejects stays in the field and produces an ad_error report
            // plus onAdError.
            if (mKsPreloadRewardVideoAD.isAdEnable()) {
                mKsPreloadRewardVideoAD.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载激励视频广告 onAdClicked: ");
                        reportEvent("sdk_rewarded_video", true, adBean, 0,
                                "ad_click", "广告点击: ");
                        if (adListener != null) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                    "kuaishou", adBean.getAppId(), adBean.getCodeId());
                            adListener.onAdClick(callbackModel);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        JkLogUtils.d("请求快手预加载激励视频广告 onPageDismiss: ");
                        if (adListener != null) {
                            adListener.onAdClose();
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        JkLogUtils.d("请求快手预加载激励视频广告 onRewardVerify: ");
                        if (adListener != null) {
                            adListener.onAdReward();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayEnd: ");
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayError: ");
                        XzAdError adError = new XzAdError(40000,
                                "广告错误: [快手激励视频预加载广告>视频播放错误]");
                        reportEvent("sdk_rewarded_video", true, adBean, 0,
                                "ad_error", adError.toString());
                        if (adListener != null) {
                            adListener.onAdError(adError.toString());
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        reportEvent("sdk_rewarded_video", true, adBean, 0,
                                "ad_show", "广告展示: ");
                        JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayStart: ");
                        if (adListener != null) {
                            XzAdCallbackModel callbackModel = new XzAdCallbackModel(
                                    "kuaishou", adBean.getAppId(), adBean.getCodeId());
                            adListener.onAdShow(callbackModel);
                        }
                    }
                });
                // Same portrait presentation as the direct reward loader.
                mKsPreloadRewardVideoAD.showRewardVideoAd(mContext,
                        new KsVideoPlayConfig.Builder()
                                .showLandscape(false).build());
            } else {
                // 失败原因
                XzAdError adError = new XzAdError(40000,
                        "广告错误: [快手激励视频预加载广告>预加载激励视频数据不可用]");
                reportEvent("sdk_rewarded_video", true, adBean, 0,
                        "ad_error", adError.toString());
                if (adListener != null) {
                    adListener.onAdError(adError.toString());
                }
            }
        } else {
            // With no ad stored, the result is ad_error plus onAdError, as in the unusable-ad
            // branch but with its own message.
            XzAdError adError = new XzAdError(40000,
                    "广告错误: [快手激励视频预加载广告>预加载激励视频数据为空mKsPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0,
                    "ad_error", adError.toString());
            if (adListener != null) {
                adListener.onAdError(adError.toString());
            }
        }

    }

    /**
     * Private, so the holder field is the only instance, and every access to the preloaded ads
     * goes through it.
     */
    private XzKsAdProvider() {
    }

    /**
     * Holder idiom: HOLDER is initialised when this class is first used, which get() triggers.
     * Class initialisation in the JVM is thread-safe, so concurrent first calls still see one
     * instance.
     */
    public static class XzKsAdProviderHolder {
        /**
         * Public, so HOLDER can also be read directly; it is the same object get() returns.
         */
        public static final XzKsAdProvider HOLDER = new XzKsAdProvider();
    }
}
