/*
 * Adapts the Stt ad SDK to this SDK's provider contract for native feed, interstitial, template
 * feed, full-screen video, rewarded video and splash ads, and answers banner requests with an
 * immediate failure. Each load method builds an SDK ad object from the code id in adBean, attaches
 * a listener that turns SDK events into calls on the caller's listener and on adRequestCallback,
 * then calls load. Direct loads display the ad, or hand it over, as soon as the SDK reports it
 * loaded. Preload methods keep the loaded object in inherited fields or a map keyed by location
 * code, and a later show call registers the display listener and shows it. All state lives in the
 * single instance from get(), so a new load of one kind replaces the stored object and callback of
 * that kind.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreVideoAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.feedlist.AdSize;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAd;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAd3;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressLoadListener;
import com.zenreren.sdk.api.interstitial.InterstitialAd;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.splash.SplashAd;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.video.FullScreenVideoAd;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;
import com.zenreren.sdk.api.video.RewardVideoAd;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton provider; the ad objects and callbacks it touches are inherited fields, so every
 * caller shares one slot per ad kind (and one map for preloaded interstitials) rather than owning
 * its own copy.
 */
public class XzSttAdProvider extends AbsXzSttAdProvider {
    /**
     * Returns the one shared instance; the holder idiom means it is built the first time this
     * method reads HOLDER, and JVM class initialisation guarantees that happens once even under
     * concurrent first calls.
     */
    public static XzSttAdProvider get() {
        return XzSttAdHelperHolder.HOLDER;
    }

    /**
     * Private so that get() is the only way to obtain a provider and the shared ad fields cannot
     * be split across instances.
     */
    private XzSttAdProvider() {}

    /**
     * Nested holder whose static initialiser creates the instance; loading this class, not
     * XzSttAdProvider, is what triggers construction.
     */
    public static class XzSttAdHelperHolder {
        public static final XzSttAdProvider HOLDER = new XzSttAdProvider();
    }

    /*===============================================================================================
     * 信息流自渲染
     *===============================================================================================
     */
    //信息流自渲染请求
    @Override
    public void loadFeedNativeAd(Context context,
                                 AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                 IXzFeedNativeAdListener<List<IXzFeedAd>> callback,
                                 IXzAdRequestCallback adRequestCallback) {
        // Video settings for native feed items: autoplay starts muted, playback on the detail page
        // is off and no cover image is requested; the integer policy values are passed to the SDK
        // unchanged.
        VideoConfig videoConfig = new VideoConfig.Builder()
        .setAutoPlayMuted(true)
        // 设置是否允许视频在详情页播放
        .setEnableDetailPage(false)
        .setNeedCoverImage(false)
        .setVideoPlayPolicy(1)
        .setContainerRender(1)
        // 设置自动播放策略
        .setAutoPlayPolicy(1)
        .build();
        // The code id is turned into a String by concatenating with an empty string, so a numeric
        // id like 12345 becomes "12345" and a null id becomes "null". The new NativeAd is a local,
        // so nothing on this provider keeps it once the listener has fired.
        NativeAd sttNativeAd = new NativeAd("" + adBean.getCodeId(), 1,
                new FeedListNativeAdListener() {
                    @Override
                    public void onAdLoaded(List<NativeAdData> list) {
                        JkLogUtils.d("请求Stt信息流自渲染广告 onAdLoaded: ");
                        // A null or empty list counts as a failed request: only adRequestCallback
                        // hears about it, and the caller's feed listener gets neither data nor an
                        // error.
                        if (list != null && list.size() > 0) {
                            List<IXzFeedAd> data = new ArrayList<>();
                            for (NativeAdData ndp : list) {
                                // Each SDK item is wrapped in its own entity tagged "stt" with the
                                // same adBean, keeping the SDK's order, so a list of 3
                                // NativeAdData yields a list of 3 IXzFeedAd in the same positions.
                                XzFeedNativeAdImpl entity = new XzFeedNativeAdImpl("stt", adBean, ndp);
                                data.add(entity);
                            }
                            // The caller gets the wrapped list first and the request is marked
                            // successful afterwards, so the data is already delivered when
                            // requestSuccess runs.
                            if (callback != null) {
                                callback.onAdLoaded(data);
                            }
                            if (adRequestCallback != null) {
                                adRequestCallback.requestSuccess();
                            }
                        } else {
                            // Every failure in this class uses error code 60000; the message
                            // carries the code id and a reason, and the callback receives the
                            // error's toString() form rather than the XzAdError object.
                            XzAdError error = new XzAdError(60000,
                                     "请求失败: [Stt插屏广告>广告请求成功codeId:" + adBean.getCodeId() +",sdkError:" + "但是广告数据为空" +"]");
                            if (adRequestCallback != null) {
                                adRequestCallback.requestFailed(error.toString());
                            }
                        }
                    }

                    @Override
                    public void onAdError(ErrorInfo errorInfo) {
                        JkLogUtils.d("请求Stt信息流自渲染广告 onAdError: " + errorInfo);
                        XzAdError error = new XzAdError(60000,
                                "请求失败: [Stt信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(error.toString());
                        }
                    }
                }, true, videoConfig);
        // The default download-confirm behaviour is attached before load, so it is in place for
        // any download the loaded ad triggers.
        sttNativeAd.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        // Starts the request; results come back only through the FeedListNativeAdListener built
        // above, and this method returns nothing.
        sttNativeAd.load(context);
    }

    /*===============================================================================================
     * Banner广告
     *===============================================================================================
     */
    @Override
    public void loadBannerAd(Activity activity,
                             AdSourceResponse.DataBean.SourceInfoListBean adBean,
                             ViewGroup adContainerView,
                             IXzBannerAdListener callback,
                             IXzAdRequestCallback adRequestCallback) {
        //Stt广告没有banner广告
        if (adRequestCallback != null) {
            // Banner is not supported for this source, so the request fails at once: nothing is
            // loaded, the container is left untouched and the banner listener is never called.
            adRequestCallback.requestFailed("Stt广告不支持Banner");
        }
    }

    /*===============================================================================================
     * 插屏广告
     *===============================================================================================
     */
    //插屏广告请求
    @Override
    public void loadInteractionExpressAd(Activity activity,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         IXzInterstitialAdListener callback,
                                         IXzAdRequestCallback adRequestCallback) {
        // Interstitial video settings: only muted autoplay is configured, everything else stays at
        // the builder's defaults.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayMuted(true)
                .build();
        // Drops the reference to the previous interstitial before creating a new one; the old
        // object is not recycled here, only forgotten.
        if (mSttInteractionHalfAD != null) {
            mSttInteractionHalfAD = null;
        }
        // Interstitials are requested at a fixed 300 by 450 size regardless of the activity's
        // dimensions.
        AdSize size = new AdSize(300, 450);
        // The listener reads the inherited field mSttInteractionHalfAD when events fire, not the
        // instance it was built for, so if a second call replaces the field before the first ad
        // loads, the first onAdLoaded will call show on whichever object the field holds at that
        // moment.
        mSttInteractionHalfAD = new InterstitialAd("" + adBean.getCodeId(), new InterstitialAdListener() {

            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt插屏广告 onADLoaded: ");
                // Order on load: the caller hears onAdLoaded, the request is marked successful,
                // then the ad is shown straight away; a direct interstitial is never stored for a
                // later show.
                if (callback != null) {
                    callback.onAdLoaded();
                }
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }
                if (mSttInteractionHalfAD != null) {
                    mSttInteractionHalfAD.show();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt插屏广告 onAdExposure: ");
                // Exposure, not the SDK's onAdShow, is the point where a show event is reported
                // and the caller's onAdShow fires; the model carries the "stt" tag plus app id and
                // code id so the caller can tell which source served it.
                reportEvent("sdk_interstitial",adBean, 0L, "ad_show", "广告展示: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdShow(model);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt插屏广告 onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt插屏广告 onAdClicked: ");
                // A click is reported as an ad_click event before the caller's onAdClick runs,
                // with the same source model used for exposure.
                reportEvent("sdk_interstitial",adBean, 0L, "ad_click", "广告点击: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdClick(model);
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt插屏广告 onAdError: " + errorInfo);
                XzAdError error = new XzAdError(60000, "请求失败: [Stt插屏广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt插屏广告 onAdDismissed: ");
                // Dismissal maps to the caller's onAdClose; no cleanup of the stored ad happens
                // here, so the field keeps the shown object until the next load replaces it.
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdVideoCached() {
                // Video caching and completion events are passed through unchanged to the caller's
                // listener when one was supplied.
                JkLogUtils.d("请求Stt插屏广告 onAdVideoCached: ");
                if (callback != null) {
                    callback.onVideoCached();
                }
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt插屏广告 onAdVideoComplete: ");
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }
        }, videoConfig, size);
        // Download confirmation is attached before loading; load takes the activity because the ad
        // is shown in it directly from onAdLoaded.
        mSttInteractionHalfAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttInteractionHalfAD.load(activity);
    }

    /*===============================================================================================
     * 模板信息流广告
     *===============================================================================================
     */
    //模板信息流广告请求
    @Override
    public void loadFeedExpressAd(Activity activity,
                                  AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                  ViewGroup bannerContainer,
                                  IXzFeedExpressAdListener callback,
                                  IXzAdRequestCallback adRequestCallback) {
        // Template feed size is passed as width -1 and height -2 exactly as given; the SDK
        // interprets these values.
        AdSize size = new AdSize(-1, -2);
        // Same video settings as the native feed request: muted autoplay, no detail-page playback,
        // no cover image, and the integer policies passed unchanged.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                // 设置是否允许视频在详情页播放
                .setEnableDetailPage(false)
                .setNeedCoverImage(false)
                .setVideoPlayPolicy(1)
                .setContainerRender(1)
                // 设置自动播放策略
                .setAutoPlayPolicy(1)
                .build();
        // The express ad object is a local; the listener captures activity, bannerContainer and
        // the callbacks, so those references stay alive until the SDK stops calling back.
        NativeExpressAd3 mSTTNativeExpressAD = new NativeExpressAd3("" + adBean.getCodeId(), 1, size, new NativeExpressLoadListener() {
            @Override
            public void onAdLoaded(List<NativeExpressAdData> data) {
                JkLogUtils.d("请求Stt信息流模板广告 onAdLoaded: ");
                if (data != null && data.size() > 0) {
                    // Only the first returned item is rendered; any further items in the list are
                    // ignored.
                    NativeExpressAdData sttNativeExpressAdData = data.get(0);
                    // Rendering is a second asynchronous step after loading; success or failure of
                    // the request is decided by the render callbacks below, not by onAdLoaded.
                    sttNativeExpressAdData.render(activity, new NativeExpressAdListener() {
                        @Override
                        public void onADExposed() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADExposed: ");
                            // Exposure and click for template feeds are reported under the
                            // sdk_feed_draw event type before the caller's listener is notified.
                            reportEvent("sdk_feed_draw",adBean, 0L, "ad_show", "广告展示: ");
                            if (callback != null) {
                                XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                                callback.onAdShow(model);
                            }
                        }

                        @Override
                        public void onADClicked() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADClicked: ");
                            reportEvent("sdk_feed_draw",adBean, 0L, "ad_click", "广告点击: ");
                            if (callback != null) {
                                XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                                callback.onAdClick(model);
                            }
                        }

                        @Override
                        public void onADClosed() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADClosed: ");
                            // Closing the rendered ad maps to the caller's onAdClose; the view is
                            // not removed from bannerContainer here.
                            if (callback != null) {
                                callback.onAdClose();
                            }
                        }

                        @Override
                        public void onADRenderSuccess() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADRenderSuccess: ");
                            // The view is fetched only after rendering succeeds, since that is
                            // when the SDK reports it ready.
                            View view = sttNativeExpressAdData.getView();
                            if (view != null) {
                                // The container is cleared before the view is added, so it holds
                                // exactly one ad view; bannerContainer must be non-null here or
                                // removeAllViews throws a NullPointerException inside the SDK
                                // callback.
                                bannerContainer.removeAllViews();
                                bannerContainer.addView(view);
                                // For template feeds requestSuccess means the view is already
                                // attached to the container, not merely that data arrived; the
                                // caller's listener gets no onAdLoaded in this flow.
                                if (adRequestCallback != null) {
                                    adRequestCallback.requestSuccess();
                                }
                            } else {
                                // A successful render that yields no view is treated as a failure,
                                // reported both as an ad_error event and to adRequestCallback.
                                JkLogUtils.d("请求Stt信息流模板广告 失败: 请求成功,但是广告View获取失败");
                                XzAdError error = new XzAdError(60000, "请求失败: [Stt信息流模板广告>请求成功,但是广告View获取失败]");
                                reportEvent("sdk_feed_draw",adBean, 0L, "ad_error", error.toString());
                                if (adRequestCallback != null) {
                                    adRequestCallback.requestFailed(error.toString());
                                }
                            }
                        }

                        @Override
                        public void onADRenderFail() {
                            JkLogUtils.d("请求Stt信息流模板广告 onADRenderFail: ");
                            // Render failure is reported as an ad_error event and to
                            // adRequestCallback; the caller's listener is not told.
                            XzAdError error = new XzAdError(60000, "请求失败: [Stt信息流模板广告>渲染失败onADRenderFail]");
                            reportEvent("sdk_feed_draw",adBean, 0L, "ad_error", error.toString());
                            if (adRequestCallback != null) {
                                adRequestCallback.requestFailed(error.toString());
                            }
                        }

                        @Override
                        public void onAdError(ErrorInfo errorInfo) {
                            // Errors raised while the rendered ad is live go only to
                            // adRequestCallback, without an ad_error event, unlike the
                            // render-failure path above.
                            JkLogUtils.d("请求Stt信息流模板广告 onAdError: " + errorInfo);
                            XzAdError error = new XzAdError(60000,
                                    "广告错误: [Stt信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                            if (adRequestCallback != null) {
                                adRequestCallback.requestFailed(error.toString());
                            }
                        }
                    },null);
                } else {
                    // An empty or null list after a successful load is treated as a failed
                    // request; no render is attempted.
                    JkLogUtils.d("请求Stt信息流模板广告 失败: Stt模板信息流广告请求成功");
                    XzAdError error = new XzAdError(60000, "广告错误: [Stt信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() +",sdkError:" + "广告返回为空" +"]");
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(error.toString());
                    }
                }

            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                // Load-level errors from the SDK, before any rendering, also go only to
                // adRequestCallback.
                JkLogUtils.d("请求Stt信息流模板广告 onAdError: " + errorInfo);
                XzAdError error = new XzAdError(60000,
                        "广告错误: [Stt信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }
        }, true, videoConfig);
        // Download confirmation is attached before load, as for the other ad kinds.
        mSTTNativeExpressAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSTTNativeExpressAD.load(activity);
    }

    /*===============================================================================================
     * 全屏视频广告
     *===============================================================================================
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity,
                                      AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                      IXzRewardVideoAdListener callback,
                                      IXzAdRequestCallback adRequestCallback) {
        // Full-screen video only sets muted autoplay; other options keep the builder's defaults.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .build();
        // The new object replaces whatever the inherited field held, without recycling the old
        // one; the listener later reads the field, not this instance.
        mSTTFullScreenVideoAD = new FullScreenVideoAd("" + adBean.getCodeId(), new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded(AdInterface ai) {
                JkLogUtils.d("请求Stt全屏视频广告 onAdLoaded: ");
                // The caller hears onAdLoaded before the recycled and null checks, so it can
                // receive onAdLoaded and then see the request fail in the branches below.
                if (callback != null) {
                    callback.onAdLoaded();
                }
                if (mSTTFullScreenVideoAD != null) {
                    //判断是否已被释放
                    if (mSTTFullScreenVideoAD.isRecycled()) {
                        JkLogUtils.d("请求Stt全屏视频广告 失败: Stt全屏视频广告已经被释放");
                        XzAdError error = new XzAdError(60000, "广告错误: [Stt全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "全屏视频广告已经被释放" +"]");
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(error.toString());
                        }
                    } else {
                        //显示
                        mSTTFullScreenVideoAD.show();
                        if (adRequestCallback != null) {
                            adRequestCallback.requestSuccess();
                        }
                    }
                } else {
                    // Reached only if the field was cleared between the load call and this
                    // callback.
                    JkLogUtils.d("请求Stt全屏视频广告 失败: Stt全屏视频广告内容为空");
                    XzAdError error = new XzAdError(60000, "广告错误: [Stt全屏视频广告>广告请求失败codeId:" + adBean.getCodeId()
                            +",sdkError:" + "全屏视频广告数据为空mSTTFullScreenVideoAD=null" +"]");
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(error.toString());
                    }
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdExposure: ");
                // Full-screen exposure and clicks are reported under sdk_full_screen_video before
                // notifying the caller.
                reportEvent("sdk_full_screen_video",adBean, 0L, "ad_show", "广告展示: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdShow(model);
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdClicked: ");
                reportEvent("sdk_full_screen_video",adBean, 0L, "ad_click", "广告点击: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdClick(model);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdDismissed: ");
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt全屏视频广告 onAdError: " + errorInfo);
                // Errors go only to adRequestCallback; the video listener is not notified of
                // failures.
                XzAdError error = new XzAdError(60000,
                        "请求失败: [Stt全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdVideoCached: ");
                if (callback != null) {
                    callback.onVideoCached();
                }
            }

            @Override
            public void onAdShow() {
                // Only logged; the caller's onAdShow comes from onAdExposure.
                JkLogUtils.d("请求Stt全屏视频广告 onAdShow: ");
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt全屏视频广告 onAdVideoCompleted: ");
                // Completion and caching events pass straight through when a listener was given.
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }
        }, videoConfig);
        // Starts the request; the ad is shown from onAdLoaded, so the activity given here is the
        // one it appears over.
        mSTTFullScreenVideoAD.load(activity);
    }

    /*===============================================================================================
     * 激励视频广告
     *===============================================================================================
     */
    @Override
    public void loadRewardVideoAd(Activity activity,
                                  AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                  IXzRewardVideoAdListener callback,
                                  IXzAdRequestCallback adRequestCallback) {
        // A previous rewarded ad that is still live is recycled before being dropped, so the SDK
        // can release it; one that is already recycled is simply replaced.
        if (mSttRewardVideoAD != null && !mSttRewardVideoAD.isRecycled()) {
            mSttRewardVideoAD.recycle();
            mSttRewardVideoAD = null;
        }
        // The boolean argument is true on this direct path and false on the preload path; it is
        // passed to the SDK unchanged.
        mSttRewardVideoAD = new RewardVideoAd("" + adBean.getCodeId(), true, new RewardVideoAdListener() {

            @Override
            public void onAdLoaded(AdInterface adInterface) {

                JkLogUtils.d("请求Stt激励视频广告 onAdLoaded: ");
                if (callback != null) {
                    // As with full-screen video, the caller hears onAdLoaded before the recycled
                    // check can still fail the request.
                    callback.onAdLoaded();
                }

                if (mSttRewardVideoAD != null) {
                    //判断是否已被释放
                    if (mSttRewardVideoAD.isRecycled()) {
                        JkLogUtils.d("请求Stt激励视频广告 失败:Stt激励视频已经释放");
                        XzAdError error = new XzAdError(60000, "广告错误: [Stt激励视频广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "Stt激励视频已经释放" +"]");
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(error.toString());
                        }
                    } else {
                        //显示
                        mSttRewardVideoAD.show(activity);
                        if (adRequestCallback != null) {
                            adRequestCallback.requestSuccess();
                        }
                    }
                } else {
                    // Reached only if the field was cleared before the SDK reported the load.
                    JkLogUtils.d("请求Stt激励视频广告 失败: Stt激励视频mSttRewardVideoAD==null");
                    XzAdError error = new XzAdError(60000, "广告错误: [Stt激励视频广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "SttRewardVideoAD==null" +"]");
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(error.toString());
                    }
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt激励视频广告 onAdExposure: ");
                // Rewarded exposure and clicks are reported under sdk_rewarded_video before
                // notifying the caller.
                reportEvent("sdk_rewarded_video",adBean, 0L, "ad_show", "广告展示: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdShow(model);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt激励视频广告 onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt激励视频广告 onAdClicked: ");
                reportEvent("sdk_rewarded_video",adBean, 0L, "ad_click", "广告点击: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdClick(model);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt激励视频广告 onAdDismissed: ");
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt激励视频广告 onAdError: " + errorInfo);
                // The raw ErrorInfo text is embedded without the "code=" prefix used on other
                // paths; it goes only to adRequestCallback.
                XzAdError error = new XzAdError(60000,
                         "请求失败: [Stt激励视频广告>广告请求错误codeId:" + adBean.getCodeId() +",sdkError:" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onReward() {
                JkLogUtils.d("请求Stt激励视频广告 onReward: ");
                if (callback != null) {
                    // The reward event maps to onAdReward; it is only delivered when a listener
                    // was supplied.
                    callback.onAdReward();
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt激励视频广告 onAdVideoCached: ");
                if (callback != null) {
                    callback.onVideoCached();
                }
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt激励视频广告 onAdVideoCompleted: ");
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }
        });
        mSttRewardVideoAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttRewardVideoAD.load(activity);
    }

    /*===============================================================================================
     * 开屏广告
     *===============================================================================================
     */
    @Override
    public void loadSplashAd(Activity activity,
                             AdSourceResponse.DataBean.SourceInfoListBean adBean,
                             ViewGroup rlSplash,
                             IXzSplashAdListener callback,
                             IXzAdRequestCallback adRequestCallback) {
        // Drops any previous splash reference without recycling it before building a new one.
        if (mSttSplashAD != null) {
            mSttSplashAD = null;
        }
        // The listener reads the inherited mSttSplashAD field when events fire, so a later
        // loadSplashAd call redirects the earlier listener's show to the newer object.
        mSttSplashAD = new SplashAd("" + adBean.getCodeId(), new SplashAdExtListener() {

            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt开屏广告 onAdLoaded: ");
                if (callback != null) {
                    callback.onAdLoaded();
                }
                if (mSttSplashAD != null) {
                    //判断是否已被释放或容器为空
                    if (mSttSplashAD.isRecycled()||rlSplash==null) {
                        JkLogUtils.d("请求Stt开屏广告 失败: Stt开屏广告已经释放");
                        XzAdError error = new XzAdError(60000, "请求失败: [Stt开屏广告>广告请求失败codeId:" + adBean.getCodeId() +",appError:" + "开屏广告已经释放?:container="+rlSplash+"]");
                        if (adRequestCallback != null) {
                            adRequestCallback.requestFailed(error.toString());
                        }
                    } else {
                        //显示
                        mSttSplashAD.show(rlSplash);
                        if (adRequestCallback != null) {
                            adRequestCallback.requestSuccess();
                        }
                    }
                } else {
                    JkLogUtils.d("请求Stt开屏广告 失败: Stt开屏广告mSttSplashAd==null");
                    XzAdError error = new XzAdError(60000, "请求失败: [Stt开屏广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "开屏广告数据为空SttSplashAd==null" +"]");
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(error.toString());
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt开屏广告 onAdDismissed: ");
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdExposure() {
                // The show event is reported before logging and before the caller's onAdShow, the
                // same event-then-callback order used elsewhere.
                reportEvent("sdk_splash",adBean, 0L, "ad_show", "广告展示: ");
                JkLogUtils.d("请求Stt开屏广告 onAdExposure: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdShow(model);
                }
            }


            @Override
            public void onAdError(ErrorInfo errorInfo) {
                // The ErrorInfo is not logged here, only included in the message passed to
                // adRequestCallback.
                JkLogUtils.d("请求Stt开屏广告 onAdError: ");
                XzAdError error = new XzAdError(60000, "请求失败: [Stt开屏广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + errorInfo  +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt开屏广告 onAdClicked: ");
                reportEvent("sdk_splash",adBean, 0L, "ad_click", "广告点击: ");
                if (callback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    callback.onAdClick(model);
                }
            }

            @Override
            public void onAdShow() {
                // Only logged; exposure drives the caller's onAdShow.
                JkLogUtils.d("请求Stt开屏广告 onAdShow: ");
            }

            @Override
            public void onAdSkip() {
                // Skipping maps to the caller's onAdSkip, separately from onAdClose.
                JkLogUtils.d("请求Stt开屏广告 onAdSkip: ");
                if (callback != null) {
                    callback.onAdSkip();
                }
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                // Countdown ticks are only logged; millisUntilFinished is not passed on, so the
                // caller has no countdown callback.
                JkLogUtils.d("请求Stt开屏广告 onAdTick: ");
            }

        });
        // Download confirmation is attached, then load starts with the activity; display happens
        // later in onAdLoaded.
        mSttSplashAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttSplashAD.load(activity);
    }


    /*=======================
    * 预加载的广告
    * =======================
    */
    /*===============================================================================================
     * 预加载信息流模板广告
     *===============================================================================================
     */
    /**
     * 预加载信息流模板广告
     * @param context               上下文
     * @param adBean                广告数据
     * @param adRequestCallback     请求广告接口回调
     */
    @Override
    public void preloadFeedExpressAd(Context context,
                                     AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                     IXzAdRequestCallback adRequestCallback) {
        // The display listener is cleared at the start of a new preload, so a listener registered
        // by an earlier show no longer receives events until showPreloadFeedExpressAd sets a new
        // one.
        mPreloadFeedExpressAdListener = null;
        // Same size and video settings as the direct template feed request.
        AdSize size = new AdSize(-1, -2);
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                // 设置是否允许视频在详情页播放
                .setEnableDetailPage(false)
                .setNeedCoverImage(false)
                .setVideoPlayPolicy(1)
                .setContainerRender(1)
                // 设置自动播放策略
                .setAutoPlayPolicy(1)
                .build();
        // The request object is a local; only the first loaded data item survives, stored in the
        // inherited field below.
        NativeExpressAd3 mSTTNativeExpressAD = new NativeExpressAd3("" + adBean.getCodeId(), 1, size, new NativeExpressLoadListener() {
            @Override
            public void onAdLoaded(List<NativeExpressAdData> data) {
                JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdLoaded: ");
                if (data != null && data.size() > 0) {
                    // Stores the first item for a later showPreloadFeedExpressAd call, replacing
                    // any earlier preloaded item; nothing is rendered yet.
                    mSttPreloadFeedExpressAD = data.get(0);
                    if (adRequestCallback != null) {
                        adRequestCallback.requestSuccess();
                    }
                } else {
                    // Null or empty data fails the preload, and the previously stored item, if
                    // any, is left in place.
                    XzAdError error = new XzAdError(60000, "请求失败: [Stt信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() +",sdkError:" + "广告数据为空" +"]");
                    if (adRequestCallback != null) {
                        adRequestCallback.requestFailed(error.toString());
                    }
                }

            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdError: " + errorInfo);
                XzAdError error = new XzAdError(60000,
                        "请求失败: [Stt信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }
        }, true, videoConfig);
        mSTTNativeExpressAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSTTNativeExpressAD.load(context);
    }

    /**
     * 显示预加载信息流模板广告
     * @param activity                              activity
     * @param adBean                                广告数据
     * @param preloadFeedExpressAdListener          广告回调接口
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         IXzPreloadFeedExpressAdListener preloadFeedExpressAdListener) {
        // The listener is stored on the field before rendering so the render callbacks, which read
        // the field, deliver to it; it is set even when nothing was preloaded, so the error branch
        // below can use it.
        mPreloadFeedExpressAdListener = preloadFeedExpressAdListener;
        if (mSttPreloadFeedExpressAD != null) {
            // Rendering happens at show time with the given activity; the stored data is not
            // cleared, so a second show renders the same item again.
            mSttPreloadFeedExpressAD.render(activity, new NativeExpressAdListener() {
                @Override
                public void onADExposed() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADExposed: ");
                    // Preload paths pass an extra true flag to reportEvent; otherwise the event
                    // name and action match the direct path.
                    reportEvent("sdk_feed_draw", true,adBean, 0L, "ad_show", "广告展示: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("stt",
                                adBean.getAppId(),
                                adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(model);
                    }
                }

                @Override
                public void onADClicked() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADClicked: ");
                    reportEvent("sdk_feed_draw", true,adBean, 0L, "ad_click", "广告点击: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(model);
                    }
                }

                @Override
                public void onADClosed() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADClosed: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }

                @Override
                public void onADRenderSuccess() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADRenderSuccess: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        // Unlike the direct template feed, the rendered view goes to the
                        // listener's onAdLoaded and the caller attaches it; if no listener is set
                        // the view is never fetched.
                        View view = mSttPreloadFeedExpressAD.getView();
                        mPreloadFeedExpressAdListener.onAdLoaded(view);
                    }
                }

                @Override
                public void onADRenderFail() {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onADRenderFail: ");
                    // Render failure is reported as an ad_error event and passed to the listener's
                    // onAdError, since no adRequestCallback exists at show time.
                    XzAdError error = new XzAdError(60000, "广告错误: [Stt信息流模板预加载广告>广告渲染失败onADRenderFail]");
                    reportEvent("sdk_feed_draw", true,adBean, 0L, "ad_error", error.toString());
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdError(error.toString());
                    }
                }

                @Override
                public void onAdError(ErrorInfo errorInfo) {
                    JkLogUtils.d("请求Stt 预加载 信息流模板广告 onAdError: " + errorInfo);
                    // Errors during display are reported and forwarded the same way as render
                    // failures.
                    XzAdError error = new XzAdError(60000, "广告错误: [Stt信息流模板预加载广告>" + errorInfo + "]");
                    reportEvent("sdk_feed_draw", true,adBean, 0L, "ad_error", error.toString());
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdError(error.toString());
                    }
                }

            });
        } else {
            // Calling show before any successful preload fails immediately with an ad_error event
            // and onAdError.
            XzAdError error = new XzAdError(60000, "广告错误: [Stt信息流模板预加载广告>预加载的广告对象为空]");
            reportEvent("sdk_feed_draw", true,adBean, 0L, "ad_error", error.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /*===============================================================================================
     * 预加载插屏广告(半屏插屏)
     *===============================================================================================
     */
    @Override
    public void preloadInteractionExpressAd(Context context,
                                                AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                                IXzAdRequestCallback adRequestCallback) {
        // Preloaded interstitials use the same muted-autoplay config as the direct path.
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .build();
        // The listener map is created here so the event handlers below can call get on it without
        // a null check.
        if (mSttInterstitialAdListener == null) {
            mSttInterstitialAdListener = new HashMap<>();
        }
        // Only the latest in-flight preload is held in the temp field; the earlier reference is
        // dropped, while its listener can still store its own ad in the map when it loads.
        if (mSttPreloadInteractionTemp != null) {
            mSttPreloadInteractionTemp = null;
        }
        // A one-element array lets the anonymous listener refer to the ad object that does not
        // exist yet while the listener is being constructed; it is filled right after the
        // constructor returns.
        final InterstitialAd[] preloadAd = new InterstitialAd[1];
        // Same fixed 300 by 450 size as the direct interstitial.
        AdSize size = new AdSize(300, 450);
        mSttPreloadInteractionTemp = new InterstitialAd("" + adBean.getCodeId(), new InterstitialAdListener() {

            @Override
            public void onAdLoaded(AdInterface adInterface) {
                JkLogUtils.d("请求Stt预加载插屏广告 onADLoaded: ");
                // The map of loaded ads is created on first successful load rather than up front.
                if (mSttPreloadInteractionAdMap == null) {
                    mSttPreloadInteractionAdMap = new HashMap<>();
                }
                // This stores the instance this listener was built for. A later preload for the
                // same code overwrites the earlier entry.
                mSttPreloadInteractionAdMap.put(adBean.getAdLocationCode(), preloadAd[0]);
                // Success here means only that the ad is stored; nothing is shown until
                // showPreloadInteractionAd.
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdExposure: ");
                reportEvent("sdk_interstitial", true,adBean, 0L, "ad_show", "广告展示: ");
                // Events are routed to the listener registered for this ad's location code by
                // showPreloadInteractionAd; before any show, or after a show under another code,
                // the event is reported but no listener is called.
                IXzBaseAdListener mHasPreloadInteractionAd = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (mHasPreloadInteractionAd != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mHasPreloadInteractionAd.onAdShow(model);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdClicked: ");
                reportEvent("sdk_interstitial", true,adBean, 0L, "ad_click", "广告点击: ");
                IXzBaseAdListener mHasPreloadInteractionAd = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (mHasPreloadInteractionAd != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mHasPreloadInteractionAd.onAdClick(model);
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                // Preload failures go only to adRequestCallback; no entry is added to the map.
                JkLogUtils.d("请求Stt预加载插屏广告 onAdError: " + errorInfo);
                XzAdError error = new XzAdError(60000,
                        "请求失败: [Stt插屏广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdDismissed: ");
                // Dismissal is forwarded to the listener for this location code; the map entry is
                // not removed, which is left to removeHasPreloadInteractionAdByLocationCode.
                IXzBaseAdListener mHasPreloadInteractionAd = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (mHasPreloadInteractionAd != null) {
                    mHasPreloadInteractionAd.onAdClose();
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdVideoCached: ");
                // Video caching and completion are routed through the same per-location listener
                // lookup.
                IXzPreVideoAdListener mHasPreloadInteractionAd = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (mHasPreloadInteractionAd != null) {
                    mHasPreloadInteractionAd.onVideoCached();
                }
            }

            @Override
            public void onAdVideoComplete() {
                JkLogUtils.d("请求Stt预加载插屏广告 onAdVideoComplete: ");
                IXzPreVideoAdListener mHasPreloadInteractionAd = mSttInterstitialAdListener.get(adBean.getAdLocationCode());
                if (mHasPreloadInteractionAd != null) {
                    mHasPreloadInteractionAd.onVideoComplete();
                }
            }
        }, videoConfig, size);
        // The array must be filled before load, so onAdLoaded can never store a null entry in the
        // map.
        preloadAd[0] = mSttPreloadInteractionTemp;
        mSttPreloadInteractionTemp.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        // Loads with the context and the integer argument 8, which is passed to the SDK unchanged.
        mSttPreloadInteractionTemp.load(context, 8);
    }


    /**
     * 显示预加载的插屏
     * @param activity                                  activity
     * @param logCode                                   广告位置代码
     * @param adBean                                    广告数据
     * @param mXzHasPreloadInteractionAdListener        广告回调
     */
    @Override
    public void showPreloadInteractionAd(Activity activity,
                                         String logCode,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                         IXzInterstitialAdListener mXzHasPreloadInteractionAdListener) {
        // An empty or missing map fails at once, even though the listener is not yet registered in
        // that case.
        if (mSttPreloadInteractionAdMap != null && mSttPreloadInteractionAdMap.size()>0) {
            if (mSttInterstitialAdListener == null) {
                mSttInterstitialAdListener = new HashMap<>();
            }
            // The listener is registered under logCode before the ad lookup, so it stays
            // registered even if this show fails; a later preload's events for that code will
            // reach it.
            mSttInterstitialAdListener.put(logCode, mXzHasPreloadInteractionAdListener);
            // logCode must equal the adBean.getAdLocationCode() used when the ad was stored, or
            // the lookup misses, for example "home" versus "home_2".
            InterstitialAd ad = mSttPreloadInteractionAdMap.get(logCode);
            if (ad != null) {
                // A recycled object is still in the map but cannot be shown, so the caller gets
                // onAdError and an ad_error event.
                if (ad.isRecycled()) {
                    //已被释放
                    JkLogUtils.d("广告请求成功,但是预加载广告对象已经被释放");
                    XzAdError error = new XzAdError(60000,
                            "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象已经被释放]");
                    reportEvent("sdk_interstitial", true,adBean, 0L, "ad_error", error.toString());
                    if (mXzHasPreloadInteractionAdListener != null) {
                        mXzHasPreloadInteractionAdListener.onAdError(error.toString());
                    }
                } else {
                    // Shows with the same integer argument used at load, then calls onAdLoaded on
                    // the listener, so here onAdLoaded follows the show call rather than the
                    // network load.
                    ad.show(activity, 8);
                    if (mXzHasPreloadInteractionAdListener != null) {
                        mXzHasPreloadInteractionAdListener.onAdLoaded();
                    }
                }
            } else {
                // The map holds other ads but none for this location code.
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError error = new XzAdError(60000,
                        "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true,adBean, 0L, "ad_error", error.toString());
                if (mXzHasPreloadInteractionAdListener != null) {
                    mXzHasPreloadInteractionAdListener.onAdError(error.toString());
                }
            }
        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空Map=null");
            XzAdError error = new XzAdError(60000,
                    "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空Map=null]");
            reportEvent("sdk_interstitial", true,adBean, 0L, "ad_error", error.toString());
            if (mXzHasPreloadInteractionAdListener != null) {
                mXzHasPreloadInteractionAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * 判断当前位置代码下有没有预加载插屏广告
     * @param mLocationCode  广告位置代码
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String mLocationCode,
                                                              AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Reports only whether a non-null entry exists for the code; adBean is unused and a
        // recycled ad still counts, so with a map of {"a": ad}, "a" gives true and "b" gives
        // false.
        if (mSttPreloadInteractionAdMap != null && mSttPreloadInteractionAdMap.size()>0) {
            InterstitialAd ad = mSttPreloadInteractionAdMap.get(mLocationCode);
            if (ad != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 移除缓存的广告
     * @param mLocationCode  广告位置代码
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String mLocationCode,
                                                            AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Removes the stored ad for the code if present; the registered listener in
        // mSttInterstitialAdListener is left untouched, and the ad object is not recycled.
        if (mSttPreloadInteractionAdMap != null && mSttPreloadInteractionAdMap.size()>0) {
            if (mSttPreloadInteractionAdMap.containsKey(mLocationCode)) {
                mSttPreloadInteractionAdMap.remove(mLocationCode);
            }
        }
    }

    /*===============================================================================================
     * 预加载全屏视频广告
     *===============================================================================================
     */
    @Override
    public void preloadFullScreenVideoAd(Context context,
                                        AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                        IXzAdRequestCallback adRequestCallback) {
        // Drops any previous preloaded full-screen ad without recycling it.
        if (mSTTPreloadFullScreenVideoAD != null) {
            mSTTPreloadFullScreenVideoAD = null;
        }
        VideoConfig videoConfig = new VideoConfig.Builder()
                .setAutoPlayMuted(true)
                .build();
        mSTTPreloadFullScreenVideoAD = new FullScreenVideoAd("" + adBean.getCodeId(), new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded(AdInterface ai) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdLoaded: ");
                // Marks the preload successful, then notifies a display callback if one is already
                // set; this method does not clear mPreloadFullScreenVideoCallback, so a callback
                // from an earlier show receives this onAdLoaded.
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdExposure: ");
                // Preload exposure and clicks use the flagged reportEvent and go to the callback
                // stored by the show call.
                reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_show", "广告展示: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(model);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdClicked: ");
                reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_click", "广告点击: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdClick(model);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdDismissed: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdClose();
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdError: " + errorInfo);
                // Load errors go only to adRequestCallback, not to the display callback.
                XzAdError error = new XzAdError(60000, "请求失败: [Stt预加载全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdVideoCached: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt预加载全屏视频广告 onAdVideoCompleted: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoComplete();
                }
            }
        }, videoConfig);
        mSTTPreloadFullScreenVideoAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        // Loads with the integer argument 8, matching the value used by
        // showPreloadFullScreenVideo.
        mSTTPreloadFullScreenVideoAD.load(context, 8);
    }

    /**
     * 显示预加载全屏视频广告
     * @param activity                          activity
     * @param adBean                            广告数据
     * @param preloadFullScreenVideoCallback    广告回调
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity,
                                           AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                           IXzRewardVideoAdListener preloadFullScreenVideoCallback) {
        // The callback is stored first so all later SDK events, and the error branches below,
        // reach it.
        mPreloadFullScreenVideoCallback = preloadFullScreenVideoCallback;
        if (mSTTPreloadFullScreenVideoAD != null) {
            if (mSTTPreloadFullScreenVideoAD.isRecycled()) {
                JkLogUtils.d("请求Stt预加载全屏视频广告 失败: Stt全屏视频预加载广告数据已经被释放");
                XzAdError error = new XzAdError(60000, "广告错误: [Stt全屏视频预加载广告>Stt全屏视频预加载广告数据已经被释放]");
                reportEvent("sdk_full_screen_video", true,adBean, 0L, "ad_error", error.toString());
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdError(error.toString());
                }
            } else {
                // Shows the stored ad; the field is not cleared, so the same object stays stored
                // until the next preload replaces it.
                mSTTPreloadFullScreenVideoAD.show(activity, 8);
            }
        } else {
            // Show before any preload fails immediately with an ad_error event and onAdError.
            JkLogUtils.d("请求Stt预加载全屏视频广告 失败: Stt全屏视频预加载广告数据为空");
            XzAdError error = new XzAdError(60000, "广告错误: [Stt全屏视频预加载广告>预加载的全屏广告数据为空mSTTPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true,adBean, 0L, "ad_error", error.toString());
            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(error.toString());
            }
        }
    }


    /*===============================================================================================
     * 预加载的激励视频广告
     *===============================================================================================
     */
    @Override
    public void preloadRewardVideoAd(Context context,
                                     AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                     IXzAdRequestCallback adRequestCallback) {
        // Drops any previous preloaded rewarded ad without recycling it, unlike the direct
        // rewarded path, which recycles.
        if (mSttPreloadRewardVideoAD != null) {
            mSttPreloadRewardVideoAD = null;
        }
        // Clearing the display callback stops a listener from an earlier show receiving this new
        // preload's events; it is set again by showPreloadRewardVideo.
        mPreloadRewardVideoCallback = null;
        // The boolean argument is false here, unlike the direct rewarded path.
        mSttPreloadRewardVideoAD = new RewardVideoAd("" + adBean.getCodeId(), false, new RewardVideoAdListener() {
            @Override
            public void onAdLoaded(AdInterface ai) {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdLoaded: ");
                if (adRequestCallback != null) {
                    adRequestCallback.requestSuccess();
                }
                // Normally null at this point because of the reset above; only a show called
                // before the load completes would have set it.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdExposure() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdExposure: ");
                reportEvent("sdk_rewarded_video", true,adBean, 0L, "ad_show", "广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(model);
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdShow: ");
            }

            @Override
            public void onAdClicked() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdClicked: ");
                reportEvent("sdk_rewarded_video", true,adBean, 0L, "ad_click", "广告点击: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel model = new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(model);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdDismissed: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdError: " + errorInfo);
                // Load errors go only to adRequestCallback.
                XzAdError error = new XzAdError(60000, "请求失败: [Stt激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() +",sdkError:" + "code=" + errorInfo +"]");
                if (adRequestCallback != null) {
                    adRequestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onReward() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onReward: ");
                if (mPreloadRewardVideoCallback != null) {
                    // The reward is delivered only if a display callback is set, so a reward can
                    // only reach the caller after showPreloadRewardVideo has registered one.
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onAdVideoCached() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdVideoCached: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onAdVideoCompleted() {
                JkLogUtils.d("请求Stt预加载激励视频广告 onAdVideoCompleted: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }
        });
        // Download confirmation is attached before the load starts.
        mSttPreloadRewardVideoAD.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        mSttPreloadRewardVideoAD.load(context);
    }

    /**
     * 显示预加载激励视频广告
     * @param activity                   activity
     * @param mPreloadRewardVideoCallback 广告回调
     */
    @Override
    public void showPreloadRewardVideo(Activity activity,
                                       AdSourceResponse.DataBean.SourceInfoListBean adBean,
                                       IXzRewardVideoAdListener mPreloadRewardVideoCallback) {
        // The parameter has the same name as the field, so this. is needed to store it; without it
        // the assignment would do nothing and no SDK event would reach the caller.
        this.mPreloadRewardVideoCallback = mPreloadRewardVideoCallback;
        // The stored ad stays in the field after show, so a second show call reuses the same
        // object.
        if (mSttPreloadRewardVideoAD != null) {
            //如果已被释放
            if (mSttPreloadRewardVideoAD.isRecycled()) {
                JkLogUtils.d("显示Stt预加载激励视频广告 失败: Stt激励视频已经释放");
                XzAdError error = new XzAdError(60000, "广告错误: [Stt激励视频预加载广告>激励视频已经释放]");
                reportEvent("sdk_rewarded_video", true,adBean, 0L, "ad_error", error.toString());
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdError(error.toString());
                }
            } else {
                // Shows over the given activity; no onAdLoaded is sent to the callback here, only
                // the SDK's later events.
                mSttPreloadRewardVideoAD.show(activity);
            }

        } else {
            // Show before a preload exists fails immediately with an ad_error event and onAdError.
            JkLogUtils.d("显示Stt预加载激励视频广告 失败: Stt激励视频mSttRewardVideoAD==null");
            XzAdError error = new XzAdError(60000, "广告错误: [Stt激励视频预加载广告>预加载激励数据为空mSttRewardVideoAD==null]");
            reportEvent("sdk_rewarded_video", true,adBean, 0L, "ad_error", error.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(error.toString());
            }
        }
    }

}
