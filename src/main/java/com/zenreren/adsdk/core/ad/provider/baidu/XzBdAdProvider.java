/*
 * Adapts the Baidu mobile ads SDK to this ad layer's provider contract: each load method builds a
 * Baidu ad object for the source's codeId and wires its listener so that show, click and error
 * events go to reportEvent and are forwarded to the caller's IXz listener and request callback.
 * The immediate paths display the ad by themselves: banners go into the given container, splash
 * ads show on load, interstitials show on ready and videos show once downloaded. The preload paths
 * split loading from showing. Preloaded videos sit in inherited fields, and their callbacks read
 * listener fields that the showPreload methods fill in later. Preloaded interstitials are kept in
 * two maps keyed by ad location code, one for ready ads and one for the listeners registered when
 * they are shown. Feed express ads are not supported and fail at once.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XzBdAdProvider extends AbsXzBdAdProvider {
    /**
     * Holds the interstitials that reached onAdReady in preloadInteractionAdExpressAd, keyed by ad
     * location code. A later preload for the same code replaces the earlier entry. The field is
     * public and not final, so the methods below recreate it if they find it null.
     */
    public Map<String, InterstitialAd> preloadInteractionAdMap = new HashMap<>();
    /**
     * Holds the listener registered by showPreloadInteractionAd for each location code. A
     * preloaded ad's callbacks look it up each time they fire, so events go to whatever listener
     * is registered for that code at that moment, or only to reportEvent if none is registered.
     */
    public Map<String, IXzInterstitialAdListener> preloadInteractionAdListenerMap = new HashMap<>();

    /**
     * Private, so the instance held by XzBdAdHelperHolder is the only one.
     */
    private XzBdAdProvider() {
    }

    /**
     * The JVM initializes the holder class on its first access, so HOLDER is built once, lazily,
     * under class-initialization locking, and every call returns that same object.
     */
    public static XzBdAdProvider get() {
        return XzBdAdProvider.XzBdAdHelperHolder.HOLDER;
    }

    public static class XzBdAdHelperHolder {
        public static final XzBdAdProvider HOLDER = new XzBdAdProvider();
    }

    @Override
    public void loadBannerAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        if (mBDBannerAD != null) {
            mBDBannerAD = null;
        }
        // Appending "" turns codeId into a String whatever its declared type; a null codeId
        // becomes the text "null". Each call replaces the shared mBDBannerAD field, so the
        // provider tracks only the most recent banner.
        mBDBannerAD = new AdView(activity, adBean.getCodeId() + "");
        mBDBannerAD.setListener(new AdViewListener() {

            @Override
            public void onAdSwitch() {
                JkLogUtils.d("请求百度Banner广告 onAdSwitch: ");
            }

            @Override
            public void onAdShow(JSONObject info) {
                JkLogUtils.d("请求百度Banner广告 onAdShow: ");
                // The show is reported before the listener check, so it is logged even when the
                // caller passed no listener.
                reportEvent("sdk_banner", adBean, 0L
                        , "ad_show", "广告展示: ");
                if (listener != null) {
                    // Every callback model in this class carries the same triple: the network tag
                    // "baidu" plus this source's app id and code id.
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdReady(AdView adView) {
                JkLogUtils.d("请求百度Banner广告 onAdReady: ");
                // On success the request callback fires before listener.onAdLoaded. The banner is
                // already in the container at this point, because it was added synchronously when
                // loadBannerAd ran.
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度Banner广告 onAdFailed: " + reason);
                // A failure reaches only the request callback, carrying the codeId and the SDK
                // reason; the banner listener gets no error call.
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度Banner广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
                // The failed AdView is removed so no empty banner stays in the layout. The
                // container is used here and below without a null check, so callers must pass a
                // non-null container.
                container.removeAllViews();
            }

            @Override
            public void onAdClick(JSONObject info) {
                JkLogUtils.d("请求百度Banner广告 onAdClick: ");

                reportEvent("sdk_banner", adBean, 0L
                        , "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdClose(JSONObject info) {
                JkLogUtils.d("请求百度Banner广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        // banner尺寸，单位pixel（px），高宽比为3:20，例如adWidth为1080，则adHeight为162。
        int adWidth = PxUtils.getDeviceWidthInPixel(activity);
        // The height is 3/20 of the device width in pixels, using integer division. For example,
        // 720 gives 2160 / 20 = 108, and 1081 gives 3243 / 20 = 162 after truncation.
        int adHeight = adWidth * 3 / 20;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, adHeight);
        // Clearing first leaves the container holding only this banner, with any previous banner
        // view dropped.
        container.removeAllViews();
        container.addView(mBDBannerAD, lp);
    }

    /**
     * 加载百度信息流模板广告
     */
    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean adBean, ViewGroup container, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        // Feed express ads are unsupported for this network. The request fails synchronously
        // through the callback, and the listener is never invoked.
        if (callback != null) {
            callback.requestFailed("百度不支持信息流模板");
        }
    }

    /**
     * 加载百度信息流自渲染广告
     */
    @Override
    public void loadFeedNativeAd(Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        // The native manager is a local variable and nothing in this class keeps it. Results
        // arrive asynchronously in mBaiduListener, built below, and loadFeedAd starts the request
        // at the end of the method.
        final BaiduNativeManager mBaiduManager = new BaiduNativeManager(context, adBean.getCodeId() + "");
        BaiduNativeManager.FeedAdListener mBaiduListener = new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeFail(int reason, String msg) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeFail: code=" + reason + ",msg=" + msg);
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code:" + reason + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeLoad: ");
                // A null or empty response list counts as a failure, reported with an "empty data"
                // message. Otherwise requestSuccess fires before the list is delivered to the
                // listener.
                if (responses != null && responses.size() > 0) {
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                    List<IXzFeedAd> adList = new ArrayList<>();
                    for (NativeResponse response : responses) {
                        // Each NativeResponse is wrapped in order as a "baidu" feed ad tied to
                        // this adBean. Three responses therefore yield a list of three IXzFeedAd
                        // items.
                        IXzFeedAd feedNativeAd = new XzFeedNativeAdImpl("baidu", adBean, response);
                        adList.add(feedNativeAd);
                    }
                    if (listener != null) {
                        listener.onAdLoaded(adList);
                    }
                } else {
                    XzAdError mAdError = new XzAdError(20000, "请求失败: [百度信息流" +
                            "自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(mAdError.toString());
                    }
                }
            }

            @Override
            public void onNoAd(int reason, String msg) {
                // onNoAd is handled like onNativeFail: a wrapped error goes to the callback only,
                // and nothing goes to the listener.
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download and landing-page events for native ads are only logged and never
                // forwarded.
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onLpClosed: ");
            }
        };
        // The load is started with null as the first argument; the only identifier this code
        // supplies is the codeId given to the manager above.
        mBaiduManager.loadFeedAd(null, mBaiduListener);
    }

    /**
     * 加载全屏视频广告
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // The new ad replaces the inherited mBDFullScreenVideoAD field. Its callbacks read that
        // field rather than the object they belong to, so overlapping calls act on whichever
        // object the field holds when a callback fires.
        mBDFullScreenVideoAD = new FullScreenVideoAd(activity, adBean.getCodeId() + "", new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度全屏视频广告 playCompletion: ");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video is shown from here, once its media has downloaded, not from
                // onAdLoaded. onVideoCached reaches the listener just before show is called.
                if (listener != null) {
                    listener.onVideoCached();
                }
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadSuccess: ");
                if (mBDFullScreenVideoAD != null) {
                    mBDFullScreenVideoAD.show();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadFailed: ");
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告" +
                        ">" + "广告视频缓存失败]");

                // A download failure is reported as ad_error but is not passed to the callback or
                // the listener. The code then calls load again on the same object, and it sets no
                // retry limit.
                reportEvent("sdk_full_screen_video", adBean, 0L
                        , "ad_error", mAdError.toString());

                /**
                 * 失败重试
                 */
                if (mBDFullScreenVideoAD != null) {
                    mBDFullScreenVideoAD.load();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d("请求百度全屏视频广告 onAdSkip: ");
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度全屏视频广告 onAdShow: ");

                reportEvent("sdk_full_screen_video", adBean, 0L
                        , "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdLoaded() {
                // The request callback is told first, then the listener; the video itself appears
                // later, from onVideoDownloadSuccess.
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度全屏视频广告 onAdFailed: ");

                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");

                // A request failure goes only to the callback, with the codeId and SDK reason
                // embedded in the error text.
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d("请求百度全屏视频广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度全屏视频广告 onAdClick: ");

                reportEvent("sdk_full_screen_video", adBean, 0L
                        , "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(bFullVideoCallbackModel);
                }
            }
        });

        /**
         * 请先加载广告，成功后会在onVideoDownloadSuccess回调里调用广告展示方法。
         */
        mBDFullScreenVideoAD.load();
    }

    /**
     * 加载插屏广告对象
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // The ad is stored in the inherited mBDInterstitialAD field, replacing any earlier one.
        // Its listener reads that field back in onAdReady to display the ad.
        mBDInterstitialAD = new InterstitialAd(activity, adBean.getCodeId() + "");
        InterstitialAdListener interactionListener = new InterstitialAdListener() {

            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏广告 onAdReady: ");
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // The ad is displayed straight from the ready callback, after both success
                // notifications, so the caller cannot hold it back.
                if (mBDInterstitialAD != null) {
                    mBDInterstitialAD.showAd();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏广告 onAdPresent: ");

                reportEvent("sdk_interstitial", adBean, 0L
                        , "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏广告 onAdDismissed: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                JkLogUtils.d("请求百度信息插屏广告 onAdClick: ");

                reportEvent("sdk_interstitial", adBean, 0L
                        , "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度信息插屏广告 onAdFailed: " + reason);

                // A failure goes only to the callback; the interstitial listener receives no
                // onAdError on this path.
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度插屏广告>" +
                        "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }
        };
        // The listener is attached before loadAd runs, so onAdReady and the other callbacks reach
        // it.
        mBDInterstitialAD.setListener(interactionListener);

        /**
         * 调用 loadAd 后会在 onAdReady 有回调
         */
        mBDInterstitialAD.loadAd();
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void loadRewardVideoAd(Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // The field and callback pattern is the same as for the full-screen video: the ad goes
        // into mBDRewardVideoAD, callbacks read that field, and the ad is shown once its download
        // succeeds.
        mBDRewardVideoAD = new RewardVideoAd(activity, adBean.getCodeId() + "", new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度激励视频广告 playCompletion: ");
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadSuccess: ");
                if (listener != null) {
                    listener.onVideoCached();
                }
                if (mBDRewardVideoAD != null) {
                    mBDRewardVideoAD.show();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadFailed: ");

                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度激励视频广告" +
                        ">" + "广告视频缓存失败]");
                reportEvent("sdk_rewarded_video", adBean, 0L
                        , "ad_error", mAdError.toString());
                /**
                 * 失败重试
                 */
                if (mBDRewardVideoAD != null) {
                    // Every download failure triggers another load on the same object, after an
                    // ad_error report; there is no count limit in this code.
                    mBDRewardVideoAD.load();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                JkLogUtils.d("请求百度激励视频广告 onRewardVerify: ");
                // onAdReward fires only when the SDK reports a verified reward. A false
                // verification produces no listener call at all.
                if (rewardVerify && listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d("请求百度激励视频广告 onAdSkip: ");
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度激励视频广告 onAdShow: ");

                reportEvent("sdk_rewarded_video", adBean, 0L
                        , "ad_show", "广告展示: ");
                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度激励视频广告 onAdFailed: ");

                XzAdError mAdError = new XzAdError(20000, "广告错误: [百度激励视频广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");

                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d("请求百度激励视频广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度激励视频广告 onAdClick: ");

                reportEvent("sdk_rewarded_video", adBean, 0L
                        , "ad_click", "广告点击: ");
                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(bFullVideoCallbackModel);
                }
            }
        }, false);

        /**
         * 加载广告
         */
        mBDRewardVideoAD.load();
    }

    /**
     * 加载百度开屏广告
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        if (mBDSplashAD != null) {
            mBDSplashAD = null;
        }
        // A new SplashAd replaces mBDSplashAD, and its onADLoaded callback reads the field to
        // display it.
        mBDSplashAD = new SplashAd(activity, adBean.getCodeId() + "", new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
                JkLogUtils.d("请求百度开屏广告 onADLoaded: ");
                // The splash is shown only if both the field and the container are non-null. In
                // that case the listener hears onAdLoaded before the callback hears
                // requestSuccess, the reverse of the other ad types. Otherwise a container=null
                // error goes to the callback.
                if (mBDSplashAD != null && container != null) {
                    mBDSplashAD.show(container);

                    if (listener != null) {
                        listener.onAdLoaded();
                    }

                    if (callback != null) {
                        callback.requestSuccess();
                    }

                } else {
                    XzAdError mAdError = new XzAdError(20000, "请求失败: [百度开屏广告" +
                            ">" + "广告请求失败:codeId:" + adBean.getCodeId() + ",appError:container=null]");
                    if (callback != null) {
                        callback.requestFailed(mAdError.toString());
                    }
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度开屏广告 onAdPresent: ");

                // The show report is sent whether or not a listener exists, then the listener gets
                // the "baidu" callback model.
                reportEvent("sdk_splash", adBean, 0L
                        , "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度开屏广告 onAdFailed: " + reason);
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度开屏广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度开屏广告 onAdDismissed: ");
                // Dismissal is forwarded as onAdClose, which is the caller's signal that the
                // splash has ended.
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度开屏广告 onAdClick: ");

                reportEvent("sdk_splash", adBean, 0L
                        , "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onLpClosed() {
                // Landing-page close is only logged.
                JkLogUtils.d("请求百度开屏广告 onLpClosed: ");
            }
        });

        /**
         * 发起广告请求，加载广告素材
         */
        mBDSplashAD.load();
    }

    @Override
    public void preloadFeedExpressAd(Context context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        // Preloading feed express ads is unsupported and fails synchronously through the callback.
        if (callback != null) {
            callback.requestFailed("百度不支持信息流模板广告");
        }
    }

    @Override
    public void preloadFullScreenVideoAd(final Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // The preload listener is cleared, so events fired before showPreloadFullScreenVideo
        // supplies a listener reach only the request callback and reportEvent.
        mPreloadFullScreenVideoCallback = null;
        // The ad goes into mBDPreloadFullScreenVideoAD and stays there until a show call or the
        // next preload. Unlike the immediate path, a completed download does not display it.
        mBDPreloadFullScreenVideoAD = new FullScreenVideoAd(context, adBean.getCodeId() + "", new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载全屏视频广告 playCompletion: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadSuccess: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadFailed: ");
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告" +
                        ">" + "广告视频缓存失败]");

                // Every preload-path report in this class passes true in this position, and none
                // of the immediate-path reports do.
                reportEvent("sdk_full_screen_video", true, adBean, 0L
                        , "ad_error", mAdError.toString());
                /**
                 * 失败重试
                 */
                if (mBDPreloadFullScreenVideoAD != null) {
                    // Retrying reloads the same stored object; there is no limit on the number of
                    // attempts.
                    mBDPreloadFullScreenVideoAD.load();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdSkip: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdShow: ");

                reportEvent("sdk_full_screen_video", true, adBean, 0L
                        , "ad_show", "广告展示: ");

                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.requestSuccess();
                }
                // This is forwarded only if a show call has already installed a listener, because
                // the field was nulled at the start of the preload.
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdFailed: ");

                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }
            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClose: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClick: ");

                reportEvent("sdk_full_screen_video", true, adBean, 0L
                        , "ad_click", "广告点击: ");

                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdClick(bFullVideoCallbackModel);
                }
            }
        });

        /**
         * 加载广告，展示由 showPreloadFullScreenVideo 触发
         */
        mBDPreloadFullScreenVideoAD.load();
    }

    /**
     * 预加载插屏广告
     */
    @Override
    public void preloadInteractionExpressAd(final Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        if (preloadInteractionAdListenerMap == null) {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        // The ad stays local until onAdReady puts it in preloadInteractionAdMap under
        // adBean.getAdLocationCode(). A failed load is never stored.
        final InterstitialAd bInteractionAd = new InterstitialAd(context, adBean.getCodeId() + "");
        InterstitialAdListener interactionListener = new InterstitialAdListener() {

            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdReady: ");

                // The map is recreated if an outside caller has nulled the public field.
                if (preloadInteractionAdMap == null) {
                    preloadInteractionAdMap = new HashMap<>();
                }
                // put replaces any earlier ready ad for the same location, so only the newest
                // ready ad per code can be shown.
                preloadInteractionAdMap.put(adBean.getAdLocationCode(), bInteractionAd);
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: ");

                reportEvent("sdk_interstitial", true, adBean, 0L
                        , "ad_show", "广告展示: ");

                // The listener is looked up at event time, so it must have been registered through
                // showPreloadInteractionAd under the same location string that
                // adBean.getAdLocationCode() returns.
                IXzInterstitialAdListener mPreloadInteractionAdListener =
                        preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (mPreloadInteractionAdListener != null) {
                    mPreloadInteractionAdListener.onAdShow(new XzAdCallbackModel("baidu"
                            , adBean.getAppId(), adBean.getCodeId()));
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdDismissed: ");
                IXzInterstitialAdListener mPreloadInteractionAdListener =
                        preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (mPreloadInteractionAdListener != null) {
                    mPreloadInteractionAdListener.onAdClose();
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdClick: ");

                reportEvent("sdk_interstitial", true, adBean, 0L
                        , "ad_click", "广告点击: ");

                IXzInterstitialAdListener mPreloadInteractionAdListener =
                        preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (mPreloadInteractionAdListener != null) {
                    mPreloadInteractionAdListener.onAdClick(new XzAdCallbackModel("baidu"
                            , adBean.getAppId(), adBean.getCodeId()));
                }

            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: " + reason);
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度插屏预加载广告>" +
                        "广告请求失败" + adBean.getCodeId() + ",sdkError:" + reason + "]");

                // A failure goes to the registered listener as the wrapped XzAdError text, and to
                // the request callback as the raw SDK reason only.
                IXzInterstitialAdListener mPreloadInteractionAdListener =
                        preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (mPreloadInteractionAdListener != null) {
                    mPreloadInteractionAdListener.onAdError(mAdError.toString());
                }
                if (callback != null) {
                    callback.requestFailed(reason);
                }

            }
        };
        bInteractionAd.setListener(interactionListener);

        /**
         * 调用 loadAd 后会在 onAdReady 有回调
         */
        bInteractionAd.loadAd();
    }


    /**
     * 预加载激励视频
     */
    @Override
    public void preloadRewardVideoAd(final Context context, final AdSourceResponse.DataBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Unlike preloadFullScreenVideoAd, this method does not clear mPreloadRewardVideoCallback.
        // A listener installed by an earlier show call therefore also receives this new ad's
        // events.
        mBDPreloadRewardVideoAD = new RewardVideoAd(context, adBean.getCodeId() + "", new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载激励视频广告 playCompletion: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadSuccess: ");
                // Caching is only reported; the preloaded reward video is displayed only by
                // showPreloadRewardVideo.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadFailed: ");

                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告" +
                        ">" + "广告视频缓存失败]");
                reportEvent("sdk_rewarded_video", true, adBean, 0L
                        , "ad_error", mAdError.toString());

                /**
                 * 失败重试
                 */
                if (mBDPreloadRewardVideoAD != null) {
                    // Retrying reloads the same preloaded object, after an ad_error report, with
                    // no attempt limit.
                    mBDPreloadRewardVideoAD.load();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                JkLogUtils.d("请求百度预加载激励视频广告 onRewardVerify: ");
                /**
                 * 发放奖励
                 */
                if (rewardVerify && mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdSkip: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdShow: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0L
                        , "ad_show", "广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(bFullVideoCallbackModel);
                }
            }

            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdFailed: " + reason);
                XzAdError mAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告" +
                        ">" + "广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + reason + "]");
                if (callback != null) {
                    callback.requestFailed(mAdError.toString());
                }

            }

            @Override
            public void onAdClose(float playScale) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClose: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClick: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0L
                        , "ad_click", "广告点击: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel bFullVideoCallbackModel = new XzAdCallbackModel("baidu",
                            adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(bFullVideoCallbackModel);
                }

            }
        }, false);

        /**
         * 加载广告
         */
        mBDPreloadRewardVideoAD.load();
    }

    /**
     * 检测是否有预加载过的对应广告位广告
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String code, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // adBean is ignored. The result is true only when the map exists, is non-empty and holds a
        // non-null ad for the code. For example, with the map holding only "A", the code "B"
        // returns false.
        return preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0 && preloadInteractionAdMap.get(code) != null;
    }

    /**
     * 根据广告位编码清除已缓存广告数据
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String code, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Only the ready ad is dropped. Any listener registered for the same code stays in
        // preloadInteractionAdListenerMap until it is overwritten.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            if (preloadInteractionAdMap.containsKey(code)) {
                preloadInteractionAdMap.remove(code);
            }
        }
    }

    /**
     * 显示预加载的信息流模板广告
     */
    @Override
    public void showPreloadFeedExpressAd(Activity context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // The error goes to the listener; the call never shows anything.
        if (listener != null) {
            listener.onAdError("百度不支持信息流模板广告");
        }
    }

    /**
     * 显示预加载的全屏视频广告
     */
    @Override
    public void showPreloadFullScreenVideo(Activity context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener preloadListener) {
        // The listener is stored before show is called so that the callbacks show triggers can
        // reach it. The only check is for a non-null object, so an ad whose load failed is still
        // asked to show.
        this.mPreloadFullScreenVideoCallback = preloadListener;
        if (mBDPreloadFullScreenVideoAD != null) {
            mBDPreloadFullScreenVideoAD.show();
        } else {
            JkLogUtils.d("显示百度预加载全屏视频广告 失败: 百度全屏视频预加载广告数据为空");
            XzAdError mAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>" +
                    "预加载全屏视频数据为空" + "mBDPreloadFullScreenVideoAD=null" + "]");

            reportEvent("sdk_full_screen_video", true, adBean, 0L
                    , "ad_error", mAdError.toString());

            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(mAdError.toString());
            }
        }
    }

    /**
     * 显示预加载的插屏广告
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String location,
                                         AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener preloadInteractionAdListener) {
        // The listener is registered before the map is checked, so it stays registered under this
        // location even when the show fails.
        if (preloadInteractionAdListenerMap == null) {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        // The listener is keyed by the location argument, while the ad's callbacks look it up by
        // adBean.getAdLocationCode(). Events reach this listener only when the two strings match.
        preloadInteractionAdListenerMap.put(location, preloadInteractionAdListener);

        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            InterstitialAd item = preloadInteractionAdMap.get(location);
            // The ad must be present and report isAdReady; a stored but not-ready ad takes the
            // error branch. Showing does not remove the entry; only
            // removeHasPreloadInteractionAdByLocationCode clears it.
            if (item != null && item.isAdReady()) {
                item.showAd();
                if (preloadInteractionAdListener != null) {
                    // The listener is told onAdLoaded after showAd has been called, while onAdShow
                    // arrives separately through the SDK's onAdPresent callback.
                    preloadInteractionAdListener.onAdLoaded();
                }
            } else {
                /**
                 * 广告不存在或未就绪
                 */
                XzAdError mAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>" +
                        "广告已被释放" + "mBDPreloadInterstitialAD=null" + "]");

                // A missing or not-ready ad is reported as ad_error and passed to the listener as
                // a wrapped error string.
                reportEvent("sdk_interstitial", true, adBean, 0L
                        , "ad_error", mAdError.toString());

                if (preloadInteractionAdListener != null) {
                    preloadInteractionAdListener.onAdError(mAdError.toString());
                }
            }
        } else {
            // This branch handles a null or empty ad map, meaning nothing has been preloaded for
            // any location.
            XzAdError mAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>" +
                    "预加载广告数据空" + "]");

            reportEvent("sdk_interstitial", true, adBean, 0L
                    , "ad_error", mAdError.toString());

            if (preloadInteractionAdListener != null) {
                preloadInteractionAdListener.onAdError(mAdError.toString());
            }
        }
    }

    /**
     * 显示预加载的激励视频广告
     */
    @Override
    public void showPreloadRewardVideo(Activity context, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        // The listener field is set first so that callbacks fired by show reach it. The same field
        // also receives events from later preloads, since preloadRewardVideoAd never clears it.
        this.mPreloadRewardVideoCallback = listener;
        if (mBDPreloadRewardVideoAD != null) {
            mBDPreloadRewardVideoAD.show();
        } else {
            JkLogUtils.d("显示百度预加载激励视频广告 失败: 百度穿激励视频预加载广告数据为空");
            XzAdError mAdError = new XzAdError(20000, "广告错误: [百度激励视频预加载广告>" +
                    "预加载广告数据为空" + "mBDPreloadRewardVideoAD=null" + "]");

            reportEvent("sdk_rewarded_video", true, adBean, 0L
                    , "ad_error", mAdError.toString());

            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(mAdError.toString());
            }
        }
    }
}
