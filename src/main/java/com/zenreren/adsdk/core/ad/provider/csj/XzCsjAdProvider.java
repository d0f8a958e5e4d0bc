/*
 * Serves the ad SDK's splash, banner, feed express, interstitial, full-screen video and reward
 * video formats through one provider instance, either by loading and showing in one call or by
 * preloading and showing later. Each load method builds a VfSlot from the source's code id, gets a
 * TTVfNative from the SDK manager and registers an anonymous listener. Request outcome goes to
 * IXzAdRequestCallback; show, click, close and skip events go to a listener for that format, and
 * shows and clicks also go to reportEvent. Preloaded objects wait in inherited fields, or in
 * preloadInteractionAdMap by location code for interstitials, until the matching show method takes
 * them. Show methods store their listener in a shared field that the ad's callbacks read only when
 * they fire, so the listener in place at event time is the one that hears it.
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.FilterWord;
import com.bykv.vk.openvk.PersonalizationPrompt;
import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceResponse.DataBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.widget.DislikeDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲广告业务提供商
 */
public class XzCsjAdProvider extends AbsXzCsjAdProvider {

    /**
     * Returns the single instance held by XzCsjAdHelperHolder. The JVM initialises that nested
     * class the first time get() touches it, so the provider is built lazily on the first call.
     * Class initialisation runs once under the class loader's lock, so concurrent first calls
     * still see one instance. All preload fields and the interstitial map therefore live on this
     * one object and are shared by every caller of get().
     */
    public static XzCsjAdProvider get() {
        return XzCsjAdHelperHolder.HOLDER;
    }

    /**
     * Preloaded interstitial express objects keyed by ad location code, filled by
     * preloadInteractionExpressAd and read by showPreloadInteractionAd. A second preload for the
     * same location code replaces the earlier object. The field is public and not final, so the
     * preload method re-creates the map if it finds null, and the show, check and remove methods
     * treat a null map the same as an empty one.
     */
    public Map<String/* adLocationCode */, TTNtExpressObject> preloadInteractionAdMap = new HashMap<>();

    /**
     * Private so that get() is the only way to obtain the provider, which keeps the preload fields
     * and the interstitial map in one shared place.
     */
    private XzCsjAdProvider() {
    }

    /**
     * 请求穿山甲开屏广告
     *
     * @param adBean         广告位
     * @param container      广告容器
     * @param splashListener 广告结果回调
     * @param callback       广告请求回调
     */
    @Override
    public void loadSplashAd(Activity activity, final SourceInfoListBean adBean, ViewGroup container, final IXzSplashAdListener splashListener, final IXzAdRequestCallback callback) {
        //设置广告请求参数
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setImageAcceptedSize(1080, 1920)
                .build();
        // A null TTVfNative ends the request at once: requestFailed gets a plain message rather
        // than an XzAdError string, no SDK request is made and splashListener hears nothing.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(activity);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // 创建穿山甲开屏广告 Manager
        ttvn.loadSphVs(adSlot, new TTVfNative.SphVfListener() {
            // SDK failure path. Only the request callback is told, with the SDK's code and message
            // folded into an XzAdError string under error code 30000; splashListener gets no call
            // here, so a caller that wants to fall back to another source has to watch the request
            // callback.
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲开屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) callback.requestFailed(xzAdError.toString());
            }

            // Success order matters: onAdLoaded and requestSuccess fire first, then the
            // interaction listener is attached, and only after that is the splash view put into
            // the container. A caller that reacts synchronously to requestSuccess will therefore
            // still see the old container contents.
            @Override
            public void onSphVsLoad(final TTSphObject splashView) {
                JkLogUtils.d("请求穿山甲开屏广告 onSplashAdLoad: ");
                // A load callback carrying a null object is treated as a failed request and
                // answered by the else branch with the empty-data message.
                if (splashView != null) {
                    if (splashListener != null)
                        splashListener.onAdLoaded();
                    if (callback != null) callback.requestSuccess();
                    //设置SplashView的交互监听器
                    splashView.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
                        // Each click reports an ad_click event under sdk_splash and hands
                        // splashListener a new XzAdCallbackModel built from a fixed provider tag
                        // plus the source's app id and code id.
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdClicked: ");
                            reportEvent("sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                            if (splashListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                splashListener.onAdClick(adCallbackModel);
                            }
                        }

                        // A show reports ad_show under sdk_splash and passes the same kind of
                        // XzAdCallbackModel as a click, so callers can tell which source was
                        // shown.
                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdShow: ");
                            reportEvent("sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                            if (splashListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                splashListener.onAdShow(adCallbackModel);
                            }
                        }

                        // Skip goes only to onAdSkip, not to onAdClose, so a caller must treat
                        // onAdSkip and onAdClose alike as the end of the splash.
                        @Override
                        public void onSkip() {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdSkip: ");
                            if (splashListener != null)
                                splashListener.onAdSkip();
                        }

                        // The countdown ending is reported to the listener as onAdClose; this and
                        // onSkip above are the two ways the splash finishes.
                        @Override
                        public void onTimeOver() {
                            JkLogUtils.d("请求穿山甲开屏广告 onAdTimeOver: ");
                            if (splashListener != null)
                                splashListener.onAdClose();
                        }
                    });
                    //获取SplashView
                    View view = splashView.getSplashView();
                    // The container is emptied before the view is added so that only this splash
                    // view is shown inside it.
                    if (container != null) {
                        container.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        container.addView(view);
                    } else {
                        // Without a container the splash view is not attached anywhere, and the
                        // request callback receives a failure message that names the missing
                        // container.
                        XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",appError:广告容器为空]");
                        if (callback != null) callback.requestFailed(xzAdError.toString());
                    }
                } else {
                    JkLogUtils.d("请求穿山甲开屏广告 失败: 请求开屏成功,但是开屏内容为空");
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) callback.requestFailed(xzAdError.toString());
                }
            }

            // Timeout reported by the SDK for loadSphVs, which gets 4000 as its final argument; it
            // is turned into a failure just like onError, with sdkError:onTimeout in the message.
            @Override
            public void onTimeout() {
                JkLogUtils.d("请求穿山甲开屏广告 onTimeout: ");
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:onTimeout]");
                if (callback != null) callback.requestFailed(xzAdError.toString());
            }
        }, 4000);
    }

    /**
     * 加载穿山甲全屏视频广告
     * <p>
     * 说明:
     * onAdLoaded是请求逻辑成功之后回调
     * onVideoCached和requestSuccess是视频广告缓存完成之后回调
     *
     * @param adBean        广告位
     * @param callback      广告请求回调
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener videoListener, final IXzAdRequestCallback callback) {
        //设置广告请求参数
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        // Same guard as the other load methods: without a TTVfNative the request fails with a
        // plain message and the video listener is never called.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(activity);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // 创建穿山甲全屏视频广告 Manager
        ttvn.loadFullVideoVs(adSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the request callback hears about the error; concatenating xzAdError with an
                // empty string yields its toString(), the same text the other branches pass.
                JkLogUtils.d("请求穿山甲全屏视频广告 onError: ");
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError + "");
            }

            @Override
            public void onFullVideoVsLoad(TTFullVideoObject ad) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoAdLoad: ");
                // On load only videoListener.onAdLoaded fires; requestSuccess waits until
                // onFullVideoCached, as the Javadoc above the method says, and a null object fails
                // the request instead.
                if (ad != null) {
                    if (videoListener != null)
                        videoListener.onAdLoaded();
                    // Kept in the inherited shared field mTTFullScreenVideoAD so that
                    // onFullVideoCached, which does the showing, can reach it; a later call of
                    // this method overwrites the field.
                    mTTFullScreenVideoAD = ad;
                    mTTFullScreenVideoAD.setShowDownLoadBar(true);
                    // The interaction listener is set before the video is cached and shown, so
                    // onShow from the later showFullVideoVs call already reaches videoListener.
                    mTTFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                        @Override
                        public void onShow() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onAdShow: ");
                            // Shows report ad_show under sdk_full_screen_video through the
                            // reportEvent form without the extra boolean, which is the form the
                            // direct load paths use.
                            reportEvent("sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                            if (videoListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                videoListener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onVideoBarClick() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onAdVideoBarClick: ");
                            // The video bar click is the only click event this SDK listener
                            // offers, so it is the one reported as ad_click and passed on as
                            // onAdClick.
                            reportEvent("sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                            if (videoListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                videoListener.onAdClick(adCallbackModel);
                            }
                        }

                        @Override
                        public void onClose() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onAdClose: ");
                            // Dropping the reference on close means the finished ad is no longer
                            // held in the shared field, and any later onFullVideoCached of this
                            // load finds null and shows nothing.
                            if (mTTFullScreenVideoAD != null)
                                mTTFullScreenVideoAD = null;
                            if (videoListener != null)
                                videoListener.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onVideoComplete: ");
                            // onVideoComplete and onAdSkip below are separate ends of playback;
                            // onAdClose still follows separately when the user closes the ad.
                            if (videoListener != null)
                                videoListener.onVideoComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            JkLogUtils.d("请求穿山甲全屏视频广告 onSkippedVideo: ");
                            if (videoListener != null)
                                videoListener.onAdSkip();
                        }
                    });
                } else {
                    JkLogUtils.d("请求穿山甲全屏视频广告 失败: 全屏广告请求成功,但是广告数据为空");
                    // Reached when the SDK reports a load with a null object; the request fails
                    // with an empty-data message and nothing is stored.
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲全屏视频广告>广告请求成功codeid:" + adBean.getCodeId() + ",sdkError:广告返回的数据为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError + "");
                }
            }

            @Override
            public void onFullVideoCached() {
                // Caching is where the request counts as successful: onVideoCached first, then
                // requestSuccess, then the ad is shown on the activity given to this call.
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoCached: ");
                if (videoListener != null)
                    videoListener.onVideoCached();
                if (callback != null) callback.requestSuccess();
                // Reads the shared field rather than the loaded object, so if another load
                // replaced it in the meantime the newer object is the one shown; if onClose
                // already cleared it, nothing is shown.
                if (mTTFullScreenVideoAD != null)
                    mTTFullScreenVideoAD.showFullVideoVs(activity);
            }
        });
    }

    /**
     * 请求穿山甲Banner广告
     *
     * @param adBean   广告位
     * @param callback 广告请求回调
     */
    @Override
    public void loadBannerAd(Activity activity, final SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        //设置广告请求参数
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.pxToDp(activity, 600), PxUtils.pxToDp(activity, 300))
                .build();

        // Without a TTVfNative the banner request fails right away with a plain message.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(activity);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // 加载穿山甲Banner广告
        ttvn.loadBnExpressVb(adSlot, new TTVfNative.NtExpressVfListener() {

            @Override
            public void onError(int code, String message) {
                // Only the request callback is told of the failure; the banner listener and
                // container stay untouched.
                JkLogUtils.d("请求穿山甲Banner广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲Banner广告>广告请求失败:codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null) callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲Banner广告 onNativeExpressAdLoad: ");
                // A null or empty list is a failure even though the SDK reported success;
                // otherwise only the first object is used, matching setAdCount(1) in the slot.
                if (ads == null || ads.size() == 0) {
                    JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告返回为空");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲Banner广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                    return;
                }
                // 有数据
                TTNtExpressObject mTTAd = ads.get(0);

                // The interaction listener must be set before render() at the end of this method,
                // because render results arrive only through onRenderFail and onRenderSuccess
                // here.
                mTTAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲Banner广告 onAdClicked: ");
                        reportEvent("sdk_banner", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(adCallbackModel);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Dismiss is only logged for banners; the listener gets no close call.
                        JkLogUtils.d("请求穿山甲Banner广告 onAdDismiss: ");
                    }

                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲Banner广告 onAdShow: ");
                        reportEvent("sdk_banner", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure reports an ad_error event under sdk_banner and fails
                        // the request; the banner listener itself gets no error call.
                        JkLogUtils.d("请求穿山甲Banner广告 " + "广告请求成功了,但是广告渲染失败了 ");
                        XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲Banner广告>" + "广告请求成功了,但是广告渲染失败了]");
                        reportEvent("sdk_banner", adBean, 0, "ad_error", xzAdError.toString());
                        if (callback != null)
                            callback.requestFailed(xzAdError.toString());
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // For banners the request counts as successful only once rendering
                        // succeeds: onAdLoaded, then requestSuccess, then the express view
                        // replaces whatever the container held.
                        JkLogUtils.d("请求穿山甲Banner广告 onRenderSuccess: ");
                        if (listener != null)
                            listener.onAdLoaded();
                        if (callback != null) callback.requestSuccess();
                        View mTTAdView = mTTAd.getExpressNtView();
                        if (mTTAdView != null) {
                            container.removeAllViews();
                            container.addView(mTTAdView);
                        } else {
                            // If the rendered object gives no view, an ad_error event is reported
                            // and requestFailed is called after requestSuccess above.
                            JkLogUtils.d("请求穿山甲Banner广告 " + "失败: " + "广告请求成功了,但是广告View为空");
                            XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲Banner广告>广告请求成功了,但是广告View为空]");
                            reportEvent("sdk_banner", adBean, 0, "ad_error", xzAdError.toString());
                            if (callback != null)
                                callback.requestFailed(xzAdError.toString());
                        }
                    }
                });
                // Choosing a reason in the dislike flow removes the banner by emptying the
                // container, only when a container exists and has children; cancel and show are
                // ignored.
                mTTAd.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                // The custom DislikeDialog is built only when the dislike info has at least one
                // filter word; otherwise only the callback set above applies.
                if (mTTAd.getDislikeInfo() != null && mTTAd.getDislikeInfo().getFilterWords() != null && mTTAd.getDislikeInfo().getFilterWords().size() > 0) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, mTTAd.getDislikeInfo());
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            // Picking a filter word in the custom dialog removes the banner by
                            // clearing the container.
                            container.removeAllViews();
                        }
                    });
                    // Personalization prompt clicks are accepted but do nothing.
                    dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                        @Override
                        public void onClick(PersonalizationPrompt personalizationPrompt) {
                        }
                    });
                    mTTAd.setDislikeDialog(dislikeDialog);
                }
                // Starts rendering; nothing reaches the container and neither success nor failure
                // reaches the callbacks until one of the render methods above fires, so every
                // listener has to be in place before this call.
                mTTAd.render();
            }
        });
    }

    /**
     * 穿山甲信息流自渲染
     * <p>
     * 穿山甲不支持信息流自渲染,直接回调请求失败
     *
     * @param callback             广告请求回调
     */
    @Override
    public void loadFeedNativeAd(Context context, SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, IXzAdRequestCallback callback) {
        // With a non-null callback the request fails with an XzAdError at once; no SDK request is
        // made and feedNativeAdListener is never called, so callers must move on to another
        // source.
        if (callback != null)
            callback.requestFailed(new XzAdError(30000, "广告错误: [穿山甲信息流自渲染广告>头条广告不支持信息流自渲染]").toString());
    }

    /**
     * 请求穿山甲信息流模板广告
     *
     * @param callback              广告请求回调
     */
    @Override
    public void loadFeedExpressAd(Activity activity, final SourceInfoListBean adBean, ViewGroup container, IXzFeedExpressAdListener feedExpressAdListener, final IXzAdRequestCallback callback) {
        // Width is the device width in pixels from PxUtils and height is 0, the same values
        // preloadFeedExpressAd uses, so direct and preloaded feed ads ask for the same size.
        VfSlot slot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.getDeviceWidthInPixel(activity), 0)
                .build();

        // Missing TTVfNative fails the feed request at once with a plain message.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(activity);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // Loads a native express feed ad; the same listener interface as the banner path is used,
        // but results go to feedExpressAdListener.
        ttvn.loadNtExpressVn(slot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onNativeExpressAdLoad: ");
                // Only the first of the returned objects is used; a null or empty list goes to the
                // else branch and fails the request.
                if (ads != null && ads.size() > 0) {
                    final TTNtExpressObject mTTAd = ads.get(0);
                    mTTAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onAdClicked: ");
                            // Feed clicks and shows are reported under sdk_feed_draw.
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                            if (feedExpressAdListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                feedExpressAdListener.onAdClick(adCallbackModel);
                            }
                        }

                        // Unlike the banner, dismissal of a feed ad is forwarded as onAdClose.
                        @Override
                        public void onDismiss() {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onAdDismiss: ");
                            if (feedExpressAdListener != null)
                                feedExpressAdListener.onAdClose();
                        }

                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲信息流模板广告 onAdShow: ");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                            if (feedExpressAdListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                feedExpressAdListener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // Render failure is reported as an ad_error event and fails the
                            // request; feedExpressAdListener gets no error call.
                            JkLogUtils.d("请求穿山甲信息流模板广告 " + "请求成功,但是广告渲染失败了 ");
                            XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>" + "请求成功,但是广告渲染失败了]");
                            reportEvent("sdk_feed_draw", adBean, 0, "ad_error", xzAdError.toString());
                            if (callback != null)
                                callback.requestFailed(xzAdError.toString());
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Success order: onAdLoaded, then requestSuccess, then the rendered
                            // view replaces the container's contents.
                            JkLogUtils.d("请求穿山甲信息流模板广告 onRenderSuccess: ");
                            if (feedExpressAdListener != null)
                                feedExpressAdListener.onAdLoaded();
                            if (callback != null)
                                callback.requestSuccess();
                            View mTTAdView = mTTAd.getExpressNtView();
                            if (mTTAdView != null) {
                                container.removeAllViews();
                                container.addView(mTTAdView);
                            } else {
                                // A rendered ad with no view reports ad_error and calls
                                // requestFailed after the requestSuccess above.
                                JkLogUtils.d("请求穿山甲信息流模板广告 " + "失败: " + "头条信息流模板请求成功,但是获取广告数据为空");
                                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>" + "请求成功,但是广告View为空]");
                                reportEvent("sdk_feed_draw", adBean, 0, "ad_error", xzAdError.toString());
                                if (callback != null)
                                    callback.requestFailed(xzAdError.toString());
                            }
                        }

                    });
                    // The dislike choice removes the feed ad only when the container exists and
                    // has children.
                    mTTAd.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            if (container != null && container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                    // As with banners, the custom dialog is attached only when at least one filter
                    // word exists.
                    if (mTTAd.getDislikeInfo() != null && mTTAd.getDislikeInfo().getFilterWords() != null && mTTAd.getDislikeInfo().getFilterWords().size() > 0) {
                        DislikeDialog dislikeDialog = new DislikeDialog(activity, mTTAd.getDislikeInfo());
                        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                container.removeAllViews();
                            }
                        });
                        dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {
                            }
                        });
                        mTTAd.setDislikeDialog(dislikeDialog);
                    }
                    // Rendering is started only after the interaction listener and dislike
                    // handling are in place, since its outcome arrives only through the listener.
                    mTTAd.render();
                } else {
                    // The SDK reported a load with no usable object; the request fails and nothing
                    // is rendered.
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }
        });


    }

    /**
     * 穿山甲全屏视频广告预加载
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        //设置广告请求参数
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // Clears any listener left from an earlier show, so that onFullVideoCached of this preload
        // only reaches a listener registered by a later showPreloadFullScreenVideo call.
        mPreloadFullScreenVideoCallback = null;

        // Preloading needs only a Context, since nothing is shown here; a null TTVfNative still
        // fails the request.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(context);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // 预加载穿山甲全屏视频广告 Manager
        ttvn.loadFullVideoVs(adSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failure goes only to the request callback; no preloaded object is stored,
                // so an earlier one, if present, stays in place.
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲全屏视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError + "");
            }

            @Override
            public void onFullVideoVsLoad(TTFullVideoObject ad) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                if (ad != null) {
                    // Here load, not cache, marks success: requestSuccess fires as soon as the
                    // object arrives, and the object waits in mTTPreloadFullScreenVideoAD until
                    // showPreloadFullScreenVideo takes it.
                    mTTPreloadFullScreenVideoAD = ad;
                    if (callback != null)
                        callback.requestSuccess();
                } else {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 全屏广告预加载请求成功,但是广告数据为空");
                    // A null object fails the preload and leaves the stored field as it was.
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲全屏视频预加载广告>请求广告成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onFullVideoCached() {
                // onVideoCached reaches a caller only if showPreloadFullScreenVideo has already
                // stored its listener; otherwise the field is still null from the reset above and
                // the event is dropped.
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoCached: ");
                if (mPreloadFullScreenVideoCallback != null)
                    mPreloadFullScreenVideoCallback.onVideoCached();
            }
        });
    }

    /**
     * 穿山甲信息流模板广告预加载
     */
    @Override
    public void preloadFeedExpressAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Clears the listener stored by an earlier showPreloadFeedExpressAd before a new object is
        // preloaded.
        mPreloadFeedExpressAdListener = null;
        VfSlot slot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.getDeviceWidthInPixel(context), 0)
                .build();

        // A missing TTVfNative fails the feed preload immediately.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(context);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // Same SDK call and size as loadFeedExpressAd, but nothing is rendered here.
        ttvn.loadNtExpressVn(slot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onNativeExpressAdLoad: ");
                // Only the first object is stored; rendering, listeners and the dislike dialog are
                // set up later in showPreloadFeedExpressAd.
                if (ads != null && ads.size() > 0) {
                    mPreloadTTFeedExpressAd = ads.get(0);
                    if (callback != null)
                        callback.requestSuccess();
                } else {
                    // An empty or null list fails the preload and leaves any earlier stored object
                    // in place.
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }
        });


    }

    /**
     * 渲染穿山甲全屏预加载视频广告
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener callback) {
        // The listener is stored before showing so every interaction event, and a late
        // onFullVideoCached from the preload, reaches it. A later show call replaces the field, so
        // events from an ad still playing would then go to the new listener.
        mPreloadFullScreenVideoCallback = callback;
        // The stored object exists only after a successful preload and until its onClose clears
        // it.
        if (mTTPreloadFullScreenVideoAD != null) {
            mTTPreloadFullScreenVideoAD.setShowDownLoadBar(true);
            mTTPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                @Override
                public void onShow() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdShow: ");
                    // Events on preloaded ads go through the reportEvent overload that takes true
                    // as its second argument.
                    reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFullScreenVideoCallback.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdVideoBarClick: ");
                    reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFullScreenVideoCallback.onAdClick(adCallbackModel);
                    }
                }

                @Override
                public void onClose() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdClose: ");
                    // Clearing the field on close makes each preloaded video showable once: a
                    // second show without a new preload takes the error branch below.
                    if (mTTPreloadFullScreenVideoAD != null)
                        mTTPreloadFullScreenVideoAD = null;
                    if (mPreloadFullScreenVideoCallback != null)
                        mPreloadFullScreenVideoCallback.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onVideoComplete: ");
                    if (mPreloadFullScreenVideoCallback != null)
                        mPreloadFullScreenVideoCallback.onVideoComplete();
                }

                @Override
                public void onSkippedVideo() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onSkippedVideo: ");
                    if (mPreloadFullScreenVideoCallback != null)
                        mPreloadFullScreenVideoCallback.onAdSkip();
                }

            });
            // Shows on the activity given to this call.
            mTTPreloadFullScreenVideoAD.showFullVideoVs(activity);
        } else {
            // No stored ad, because of no preload, a failed preload or an ad already closed: an
            // ad_error event is reported and the listener's onAdError gets the message; no
            // IXzAdRequestCallback is involved.
            JkLogUtils.d("请求穿山甲预加载全屏视频广告 " + "失败: " + "穿山甲全屏视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲全屏视频预加载广告>预加载的全屏广告数据为空mTTPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }

    }

    /**
     * 渲染穿山甲信息流预加载模板广告
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, final SourceInfoListBean adBean, final IXzPreloadFeedExpressAdListener callback) {
        // Stored so the render and interaction callbacks set below reach this caller when they
        // fire.
        mPreloadFeedExpressAdListener = callback;
        // Without a preloaded object the error goes to onAdError and the method returns before any
        // listener or render call.
        if (mPreloadTTFeedExpressAd == null) {
            JkLogUtils.d("广告错误:预加载的模板信息流对象为空");
            XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲信息流模板预加载广告>预加载的模板信息流对象为空]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
            }
            return;
        }
        // Listener set on the preloaded object now, because the preload step attached none.
        mPreloadTTFeedExpressAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdClicked: ");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");
                if (mPreloadFeedExpressAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onDismiss() {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdDismiss: ");
                // Dismissal is forwarded as onAdClose.
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdClose();
                }
            }

            @Override
            public void onShow(View view, int type) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdShow: ");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");
                if (mPreloadFeedExpressAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure reports ad_error and calls onAdError.
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderFail: ");
                XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲信息流模板预加载广告>广告请求成功,但是广告渲染失败]");
                reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", xzAdError.toString());
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderSuccess: ");
                if (mPreloadFeedExpressAdListener != null) {
                    // The rendered view is handed to onAdLoaded rather than added to a container;
                    // the caller places it in its own layout.
                    mPreloadFeedExpressAdListener.onAdLoaded(mPreloadTTFeedExpressAd.getExpressNtView());
                }
            }
        });

        // All dislike callbacks are empty here, so a dislike choice does not remove the ad;
        // removing its view is left to the caller.
        mPreloadTTFeedExpressAd.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        // The custom dialog is attached only when filter words exist, but its item click does
        // nothing.
        if (mPreloadTTFeedExpressAd.getDislikeInfo() != null && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords() != null && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords().size() > 0) {
            DislikeDialog dislikeDialog = new DislikeDialog(activity, mPreloadTTFeedExpressAd.getDislikeInfo());
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {

                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            mPreloadTTFeedExpressAd.setDislikeDialog(dislikeDialog);
        }
        // Starts rendering, which answers through onRenderSuccess or onRenderFail above. This
        // method never clears mPreloadTTFeedExpressAd, so another call without a new preload works
        // on the same object again.
        mPreloadTTFeedExpressAd.render();
    }

    /**
     * 穿山甲插屏广告预加载
     */
    @Override
    public void preloadInteractionExpressAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        //设置广告请求参数
        VfSlot slot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .build();
        // A missing TTVfNative fails the interstitial preload at once.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(context);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        //加载插屏广告
        ttvn.loadItExpressVi(slot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                // Failure goes only to the request callback; any entry already stored for this
                // location code stays.
                JkLogUtils.d("请求穿山甲预加载插屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲插屏预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onNativeExpressAdLoad: ");
                // Only the first object is kept, matching setAdCount(1).
                if (ads != null && ads.size() > 0) {
                    TTNtExpressObject interactionAd = ads.get(0);
                    // The map is public and could have been set to null from outside, so it is
                    // re-created before the put.
                    if (preloadInteractionAdMap == null)
                        preloadInteractionAdMap = new HashMap<>();
                    // Stored under adLocationCode, not codeId; showPreloadInteractionAd and the
                    // check and remove methods must therefore be given the location code, and a
                    // repeat preload for one location overwrites the earlier entry.
                    preloadInteractionAdMap.put(adBean.getAdLocationCode(), interactionAd);
                    if (callback != null)
                        callback.requestSuccess();
                } else {
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }
        });
    }

    /**
     * 渲染穿山甲插屏预加载广告
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, final SourceInfoListBean adBean, final IXzInterstitialAdListener callback) {
        // Two failure branches with different messages: a null or empty map, and a map with no
        // entry for this location code; both report ad_error and call onAdError.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            TTNtExpressObject ttNativeExpressAd = preloadInteractionAdMap.get(adLocationCode);
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    @Override
                    public void onDismiss() {
                        if (callback != null)
                            callback.onAdClose();
                    }

                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdClicked: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                        if (callback != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            callback.onAdClick(adCallbackModel);
                        }
                    }

                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                        if (callback != null) {
                            XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            callback.onAdShow(adCallbackModel);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Render failure reports ad_error and calls onAdError; the object stays in
                        // the map.
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderFail: ");
                        XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是广告渲染失败]");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                        if (callback != null)
                            callback.onAdError(xzAdError.toString());
                    }

                    @Override
                    public void onRenderSuccess(View view, float percentX, float percentY) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderSuccess: ");
                        // The interstitial appears only after rendering succeeds, on the activity
                        // passed to this call, and onAdLoaded follows the show call.
                        ttNativeExpressAd.showInteractionExpressAd(activity);
                        if (callback != null)
                            callback.onAdLoaded();
                    }
                });
                // Rendering starts here; the entry is not removed from the map, which
                // removeHasPreloadInteractionAdByLocationCode does.
                ttNativeExpressAd.render();
            } else {
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
                if (callback != null)
                    callback.onAdError(xzAdError.toString());
            }
        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());
            if (callback != null)
                callback.onAdError(xzAdError.toString());
        }
    }

    /**
     * 穿山甲激励视频广告预加载
     */
    @Override
    public void preloadRewardVideoAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Same slot as the full-screen preload except that deep link support is not set.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();
        // Clears the listener left by an earlier showPreloadRewardVideo, so onRdVideoCached of
        // this preload reaches only a listener stored after it.
        mPreloadRewardVideoCallback = null;

        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(context);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        // 创建穿山甲激励视频广告 Manager
        ttvn.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's code and message are only logged; the XzAdError text passed on carries
                // the empty-data message instead.
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:广告数据返回为空]");
                if (callback != null)
                    callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoAdLoad: ");
                if (ad != null) {
                    // As with the full-screen preload, requestSuccess fires on load, not on cache,
                    // and the object waits in mTTPreloadRewardVideoAD for the show call.
                    mTTPreloadRewardVideoAD = ad;
                    if (callback != null)
                        callback.requestSuccess();
                } else {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 请求广告成功,但是预加载激励视频广告数据为空");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲激励视频预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据返回为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onRdVideoCached() {
                // Reaches a caller only if showPreloadRewardVideo ran before caching finished;
                // otherwise the listener field is still null and the event is dropped.
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoCached: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }
        });
    }


    /**
     * 渲染穿山甲预加载激励视频广告
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener callback) {
        // Every event below reads this field when it fires, so a later show call redirects events
        // from an ad still playing to the newer listener.
        this.mPreloadRewardVideoCallback = callback;
        // Present only between a successful preload and that ad's onClose.
        if (mTTPreloadRewardVideoAD != null) {
            mTTPreloadRewardVideoAD.setShowDownLoadBar(true);
            mTTPreloadRewardVideoAD.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                @Override
                public void onShow() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdShow: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadRewardVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadRewardVideoCallback.onAdShow(adCallbackModel);
                    }
                }

                @Override
                public void onVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdVideoBarClick: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadRewardVideoCallback != null) {
                        XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadRewardVideoCallback.onAdClick(adCallbackModel);
                    }
                }

                @Override
                public void onClose() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdClose: ");
                    // Clearing on close makes each preloaded reward video showable once; a second
                    // show without a new preload takes the error branch.
                    if (mTTPreloadRewardVideoAD != null)
                        mTTPreloadRewardVideoAD = null;
                    if (mPreloadRewardVideoCallback != null)
                        mPreloadRewardVideoCallback.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoComplete: ");
                    if (mPreloadRewardVideoCallback != null)
                        mPreloadRewardVideoCallback.onVideoComplete();
                }

                @Override
                public void onVideoError() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoError: ");
                    // Video errors report an ad_error event and reach the caller as onAdError with
                    // a fixed short text.
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", "广告错误: (onVideoError)");
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdError("onVideoError:");
                    }
                }

                @Override
                public void onRdVerify(boolean verify, int amount, String rewardName, int code, String msg) {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVerify: ");
                    // The reward is passed on as onAdReward only when the verify flag is true.
                    if (verify && mPreloadRewardVideoCallback != null)
                        mPreloadRewardVideoCallback.onAdReward();
                }

                @Override
                public void onSkippedVideo() {
                    // Skip goes to onAdSkip; whether a reward was granted depends only on
                    // onRdVerify above.
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onSkippedVideo: ");
                    if (mPreloadRewardVideoCallback != null)
                        mPreloadRewardVideoCallback.onAdSkip();
                }

            });
            //展示广告
            mTTPreloadRewardVideoAD.showRdVideoVr(activity);
        } else {
            // No preloaded reward video is stored: ad_error is reported and the caller gets
            // onAdError.
            JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 穿山甲预加载激励视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲激励视频预加载广告>穿山甲预加载激励视频预加载广告数据为空mTTPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }


    /**
     * Nested holder whose class initialisation creates the provider the first time get() reads
     * HOLDER.
     */
    public static class XzCsjAdHelperHolder {
        public static final XzCsjAdProvider HOLDER = new XzCsjAdProvider();
    }


    /**
     * 请求穿山甲插屏广告
     *
     * @param callback             广告请求回调
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, final SourceInfoListBean adBean, final IXzInterstitialAdListener interstitialListener, final IXzAdRequestCallback callback) {
        // Same slot values as preloadInteractionExpressAd, so both interstitial paths request one
        // ad of size 300 by 450.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .build();
        // A missing TTVfNative fails the interstitial request right away.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(activity);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        ttvn.loadItExpressVi(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                // Failure goes only to the request callback; interstitialListener is not told.
                JkLogUtils.d("请求穿山甲插屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲插屏广告 onNativeExpressAdLoad: ");
                if (ads != null && ads.size() > 0) {
                    if (interstitialListener != null)
                        interstitialListener.onAdLoaded();
                    // Kept in the shared field mTTNativeExpressAD, which render success reads to
                    // show the ad; a later call of this method overwrites it.
                    mTTNativeExpressAD = ads.get(0);
                    mTTNativeExpressAD.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                        @Override
                        public void onClicked(View view, int type) {
                            JkLogUtils.d("请求穿山甲插屏广告 onAdClicked: ");
                            reportEvent("sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                            if (interstitialListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                interstitialListener.onAdClick(adCallbackModel);
                            }
                        }

                        @Override
                        public void onShow(View view, int type) {
                            JkLogUtils.d("请求穿山甲插屏广告 onAdShow: ");
                            reportEvent("sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                            if (interstitialListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                interstitialListener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            JkLogUtils.d("请求穿山甲插屏广告 onRenderFail: ");
                            // Render failure reports ad_error and fails the request through the
                            // request callback.
                            XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲插屏广告>广告请求成功,但是广告渲染失败]");
                            reportEvent("sdk_interstitial", adBean, 0, "ad_error", xzAdError.toString());
                            if (callback != null)
                                callback.requestFailed(xzAdError.toString());
                        }

                        @Override
                        public void onRenderSuccess(View view, float percentX, float percentY) {
                            JkLogUtils.d("请求穿山甲插屏广告 onRenderSuccess: ");
                            if (callback != null)
                                callback.requestSuccess();
                            if (interstitialListener != null)
                                interstitialListener.onAdLoaded();
                            // The interstitial is shown on the activity given to this call, after
                            // requestSuccess and onAdLoaded, and only while the shared field still
                            // holds an object.
                            if (mTTNativeExpressAD != null)
                                mTTNativeExpressAD.showInteractionExpressAd(activity);
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissal of the interstitial is forwarded as onAdClose.
                            JkLogUtils.d("请求穿山甲插屏广告 onAdDismiss: ");
                            if (interstitialListener != null) {
                                interstitialListener.onAdClose();
                            }
                        }
                    });
                    // Render starts only after the listener is set; showing waits for
                    // onRenderSuccess above.
                    if (mTTNativeExpressAD != null)
                        mTTNativeExpressAD.render();
                } else {
                    JkLogUtils.d("请求穿山甲插屏广告 失败: 广告请求成功,但是广告返回数据为空");
                    // A null or empty list fails the request; nothing is stored or rendered.
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }
        });
    }


    /**
     * 请求穿山甲激励视频广告
     */
    @Override
    public void loadRewardVideoAd(Activity activity, final SourceInfoListBean adBean, final IXzRewardVideoAdListener videoListener, final IXzAdRequestCallback callback) {
        // Same slot as the reward preload: no deep link flag.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(adBean.getCodeId() + "")
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)
                .build();

        // Missing TTVfNative fails the reward request with a plain message.
        TTVfNative ttvn = TTVfSdk.getVfManager().createVfNative(activity);
        if (ttvn == null) {
            if (callback != null)
                callback.requestFailed("穿山甲sdk初始化失败");
            return;
        }
        ttvn.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                // Failure reaches only the request callback, with the SDK's code and message in
                // the text.
                JkLogUtils.d("请求穿山甲激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + message + "]");
                if (callback != null)
                    callback.requestFailed(xzAdError.toString());
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoAdLoad: ");
                // A loaded object makes onAdLoaded fire at once, while requestSuccess and showing
                // wait for onRdVideoCached; a null object fails the request.
                if (ad != null) {
                    if (videoListener != null)
                        videoListener.onAdLoaded();
                    // Held in the shared field mTTRewardVideoAD for onRdVideoCached to show; a
                    // later load overwrites it.
                    mTTRewardVideoAD = ad;
                    mTTRewardVideoAD.setShowDownLoadBar(true);
                    mTTRewardVideoAD.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                        @Override
                        public void onShow() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdShow: ");
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                            if (videoListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                videoListener.onAdShow(adCallbackModel);
                            }
                        }

                        @Override
                        public void onVideoBarClick() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdVideoBarClick: ");
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                            if (videoListener != null) {
                                XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                                videoListener.onAdClick(adCallbackModel);
                            }
                        }

                        @Override
                        public void onClose() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onAdClose: ");
                            // Dropping the reference on close means a late cache event finds null
                            // and does not show the finished ad again.
                            if (mTTRewardVideoAD != null)
                                mTTRewardVideoAD = null;
                            if (videoListener != null) {
                                videoListener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onVideoComplete: ");
                            if (videoListener != null) {
                                videoListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onVideoError: ");
                            // Video errors are logged and reported as ad_error only; videoListener
                            // gets no call here.
                            reportEvent("sdk_rewarded_video", adBean, 0, "ad_error", "广告错误: onVideoError");
                        }

                        @Override
                        public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            JkLogUtils.d("请求穿山甲激励视频广告 onRewardVerify: ");
                            // The caller gets onAdReward with no arguments, and only when the
                            // verify flag is true. The amount and reward name go no further.
                            if (rewardVerify && videoListener != null)
                                videoListener.onAdReward();
                        }

                        @Override
                        public void onSkippedVideo() {
                            JkLogUtils.d("请求穿山甲激励视频广告 onSkippedVideo: ");
                            // Skip goes to onAdSkip; onAdReward depends only on the verify flag
                            // above.
                            if (videoListener != null)
                                videoListener.onAdSkip();
                        }

                    });
                } else {
                    JkLogUtils.d("请求穿山甲激励视频广告 失败: 请求广告成功,但是广告数据为空");
                    // Load reported with a null object: the request fails and nothing is stored.
                    XzAdError xzAdError = new XzAdError(30000, "请求失败: [穿山甲激励视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据返回为空]");
                    if (callback != null)
                        callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onRdVideoCached() {
                // Cached is the point of success: onVideoCached, then requestSuccess, then the
                // video shown on this call's activity, read from the shared field, which may hold
                // a newer load or be null after close.
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoCached: ");
                if (videoListener != null)
                    videoListener.onVideoCached();
                if (callback != null)
                    callback.requestSuccess();
                if (mTTRewardVideoAD != null)
                    mTTRewardVideoAD.showRdVideoVr(activity);
            }
        });
    }

    /**
     * Removes the entry for the given key, which has to be the location code under which
     * preloadInteractionExpressAd stored the ad; adBean is not read, and a null or empty map or a
     * missing key leaves everything unchanged.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String codeId, SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            if (preloadInteractionAdMap.containsKey(codeId)) {
                preloadInteractionAdMap.remove(codeId);
            }
        }

    }

    /**
     * True only when a non-null object is stored under the key, which must be the location code
     * used by the preload; a null map, an empty map or a missing key all give false, and adBean is
     * not read.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String codeId, SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            if (preloadInteractionAdMap.get(codeId) != null) {
                return true;
            }
        }
        return false;
    }
}
