/*
 * Requests rewarded and full-screen video ads from several provider singletons, in three modes:
 * loading against an Activity, preloading against a Context, or showing what a preload fetched.
 * Each start method keeps the Activity or Context weakly, stores the caller's listener and resets
 * the inherited loadAdIndex to 0. Once the union SDK reports it is initialised, the start method
 * passes the type string to the inherited requestAdInfo. loadSdkAd then moves to the main thread
 * and picks one of four walkers, which route the source at loadAdIndex in mAdConfig to a provider
 * by its platform type. A preload success stores a platform type and source that the show methods
 * use once.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Singleton that holds the state of each flow for the two video ad kinds. The load, preload and
 * show flows each keep their own listener, but all of them share the inherited loadAdIndex and
 * mAdConfig. Every start call therefore resets the one index that all four walkers read.
 */
public final class XzRewardVideoAdHelper extends XzAbsAdHelper {

    /**
     * Platform type of the last rewarded preload that succeeded, such as "pangle". Only the
     * rewarded preload success callbacks set it. startShowPreloadRewardVideoAd reads it to pick a
     * provider and then resets it to the empty string. It is static, so it lives with the class
     * rather than with the singleton instance.
     */
    public static String mCurrentPreloadRewardVideoAdType = "";
    /**
     * Full-screen counterpart of the field above. The full-screen preload success callbacks write
     * it, and startShowPreloadFullScreenVideoAd reads it and resets it to the empty string. The
     * empty starting value reaches the default case of that switch, so a show before any
     * successful preload reports an unsupported type.
     */
    public static String mCurrentPreloadFullScreenAdType = "";
    /**
     * Context for the preload flows, held weakly so the helper does not keep it alive. Each
     * preload provider method checks get() for null before it requests anything, and reports an
     * ad_app_error otherwise. The load flows use the inherited mActivity instead.
     */
    public WeakReference<Context> mPreloadContext = null;
    /**
     * Source entry used by the last successful rewarded preload, handed back to the provider's
     * show method. Every later rewarded preload success replaces it. A show does not clear it;
     * only the type field is cleared.
     */
    public AdSourceResponse.DataBean.SourceInfoListBean mPreloadRewardAdData = null;
    /**
     * Same as the rewarded source above, for the full-screen preload and show pair; the
     * full-screen preload success callbacks overwrite it.
     */
    public AdSourceResponse.DataBean.SourceInfoListBean mPreloadFullScreenAdData = null;
    /**
     * Listener for the rewarded load flow, set by startLoadRewardVideoAd. It is passed into every
     * provider's loadRewardVideoAd. It receives onAdError when the source list runs out or the
     * Activity is gone.
     */
    public IXzRewardVideoAdListener mAdListener = null;
    /**
     * Listener for the rewarded preload flow. It gets preloadSuccess from a provider success
     * callback, or preloadFailed when the Context is gone or no source filled.
     */
    public IXzPreloadRewardVideoResultListener mPreloadAdListener = null;
    /**
     * Full-screen counterpart of mAdListener. It is handed to each provider's
     * loadFullScreenVideoAd and told onAdError when the full-screen load runs out of sources.
     */
    public IXzRewardVideoAdListener mFullScreenAdListener = null;
    /**
     * Full-screen counterpart of mPreloadAdListener. The full-screen preload walker and its
     * provider callbacks notify it.
     */
    public IXzPreloadRewardVideoResultListener mPreloadFullScreenAdListener = null;

    /**
     * Private, so the only instance is the one that the holder class below builds.
     */
    private XzRewardVideoAdHelper() {
        super();
    }

    /**
     * Returns the single shared instance. The holder class is initialised on the first call, so
     * the instance is created lazily, and JVM class initialisation ensures it is built once.
     */
    public static XzRewardVideoAdHelper get() {
        return XzRewardVideoAdHelperHolder.HOLDER;
    }

    /**
     * Holder idiom: HOLDER is built when this nested class is first initialised, which happens on
     * the first get() call.
     */
    public static class XzRewardVideoAdHelperHolder {

        public final static XzRewardVideoAdHelper HOLDER = new XzRewardVideoAdHelper();
    }

    /**
     * Entry point for a request type and preload flag; it selects one of the four walkers. Only
     * the strings "REWARDED_VIDEO" and "FULL_SCREEN_VIDEO" lead anywhere. Any other value,
     * including null, fails both TextUtils.equals checks, so no walker runs and no listener is
     * told.
     */
    @Override
    public void loadSdkAd(String reqType, boolean isPreload) {
        try {
            JkLogUtils.d("激励视频 全屏视频 是预加载吗?" + isPreload);
            // The dispatch is posted to the main looper. The walker, and the provider calls it
            // starts, therefore run on the main thread after this method returns, even when
            // loadSdkAd is called from another thread. The catch covers creating the Handler and
            // posting the runnable. The runnable's own body runs later, after the try has been
            // left.
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        // With preload set, the type goes to the walkers that use mPreloadContext
                        // and the preload listeners. Otherwise it goes to the walkers that use
                        // mActivity and the load listeners. For example, isPreload true with
                        // "FULL_SCREEN_VIDEO" reaches preloadFullScreenSdk.
                        if (isPreload) {
                            //根据不同类型发出预加载
                            if (TextUtils.equals("REWARDED_VIDEO", reqType)) {
                                //激励视频
                                preloadRewardSdk();
                            } else if (TextUtils.equals("FULL_SCREEN_VIDEO", reqType)) {
                                //全屏视频
                                preloadFullScreenSdk();
                            }
                        } else {
                            //根据不同类型发出请求
                            if (TextUtils.equals("REWARDED_VIDEO", reqType)) {
                                //激励视频
                                loadRewardSdk();
                            } else if (TextUtils.equals("FULL_SCREEN_VIDEO", reqType)) {
                                //全屏视频
                                loadFullScreenSdk();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls release with the codes 60 and 70 on the XzBdAdProvider, XzGdtAdProvider,
     * XzCsjAdProvider and XzSttAdProvider singletons. The four providers are called in that order
     * for each code. What each code selects is decided inside the providers.
     */
    public void release() {
        XzBdAdProvider.get().release(60);
        XzGdtAdProvider.get().release(60);
        XzCsjAdProvider.get().release(60);
        XzSttAdProvider.get().release(60);

        XzBdAdProvider.get().release(70);
        XzGdtAdProvider.get().release(70);
        XzCsjAdProvider.get().release(70);
        XzSttAdProvider.get().release(70);
    }

    /**
     * Starts a full-screen load bound to the given Activity. The Activity is stored weakly, and
     * the callback becomes mFullScreenAdListener. When the union SDK reports it is initialised,
     * requestAdInfo is called with "FULL_SCREEN_VIDEO". Only its failure is handled here: the
     * method reports ad_request_failed_acs with flag false and passes the message to the callback.
     */
    public void startLoadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener callback) {
        mActivity = new WeakReference<>(activity);
        this.mFullScreenAdListener = callback;
        // Must run before requestAdInfo, because loadFullScreenSdk reads the source at
        // loadAdIndex. Without the reset, the index left by an earlier flow would carry over, and
        // the walk would start past the first sources.
        loadAdIndex = 0;
        //判断联盟sdk是否初始化
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // The anonymous callback captures the callback parameter, not the field. This failure
            // therefore goes to the listener passed to this call, even if a later start call has
            // replaced mFullScreenAdListener meanwhile.
            super.requestAdInfo("FULL_SCREEN_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Failure of the placement request itself. It is reported with the inherited
                    // mAdSourceListEmptyTarget as the target and flag false, because no source
                    // entry exists yet to report against.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_full_screen_video",
                                    false,
                                    null,
                                    mAdSourceListEmptyTarget,
                                    0L, "ad_request_failed_acs", errorMsg);
                    //请求失败，返回错误信息
                    if (callback != null) {
                        callback.onAdError(errorMsg);
                    }
                }
            });
        } else {
            //联盟没有初始化,上报错误,提示:联盟没有初始化
            if (callback != null) {
                // Without an initialised union SDK, no request is made and loadAdIndex stays at 0.
                // The 10000 error is reported and delivered only when a callback was passed. With
                // a null callback, nothing is reported and the call returns quietly.
                XzAdError errorInfo = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "FULL_SCREEN_VIDEO",
                                false,
                                null,
                                0L, "union_sdk_init_error", errorInfo.toString());
                callback.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded-video twin of startLoadFullScreenVideoAd, with the same steps. The differences are
     * that the callback becomes mAdListener, the type sent is "REWARDED_VIDEO" and failure events
     * are reported under "sdk_rewarded_video". The rewarded walker also accepts a "tencent"
     * source, which the full-screen walker does not.
     */
    public void startLoadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel settingModel, IXzRewardVideoAdListener callback) {
        mActivity = new WeakReference<>(activity);
        this.mAdListener = callback;
        // Reset for the same reason as in the full-screen start: the rewarded walker begins at the
        // source this index points to.
        loadAdIndex = 0;
        //判断联盟sdk是否初始化
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // As with the full-screen load, the failure callback delivers to the captured callback
            // parameter, not to mAdListener.
            super.requestAdInfo("REWARDED_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_rewarded_video",
                                    false,
                                    null,
                                    mAdSourceListEmptyTarget,
                                    0L, "ad_request_failed_acs", errorMsg);
                    //请求失败，返回错误信息
                    if (callback != null) {
                        callback.onAdError(errorMsg);
                    }
                }
            });
        } else {
            //联盟没有初始化,上报错误,提示:联盟没有初始化
            if (callback != null) {
                // Same handling as the full-screen load when the union SDK is not initialised: the
                // error is reported as "REWARDED_VIDEO" with flag false and then sent to the
                // callback. Both steps are skipped when the callback is null.
                XzAdError errorInfo = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "REWARDED_VIDEO",
                                false,
                                null,
                                0L, "union_sdk_init_error", errorInfo.toString());
                callback.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Starts a full-screen preload. Unlike the load methods it needs only a Context, which goes
     * into mPreloadContext. The callback becomes mPreloadFullScreenAdListener and is told
     * preloadSuccess or preloadFailed, not onAdError. Reports on the preload path pass true as the
     * second argument, where the load path passes false.
     */
    public void startPreloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener callback) {
        mPreloadContext = new WeakReference<>(context);
        this.mPreloadFullScreenAdListener = callback;
        // Shares loadAdIndex with the load flows. Resetting it here makes the next walker that
        // runs start at the first source, whichever flow that walker serves.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            super.requestAdInfo("FULL_SCREEN_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Failure of the placement request. It is reported with flag true and the
                    // inherited empty-list target, then given to the captured callback as
                    // preloadFailed; no provider is tried.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    //上报错误日志
                                    "sdk_full_screen_video",
                                    true,
                                    null,
                                    mAdSourceListEmptyTarget,
                                    0L, "ad_request_failed_acs", errorMsg);
                    //请求接口服务失败,不再发起广告请求
                    if (callback != null) {
                        callback.preloadFailed(errorMsg);
                    }
                }
            });
        } else {
            //联盟没有初始化,上报错误,提示:联盟没有初始化
            if (callback != null) {
                // Preload case when the union SDK is not initialised: the 10000 error is reported
                // with flag true and returned through preloadFailed. As in the load methods, this
                // happens only when a callback was passed.
                XzAdError errorInfo = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "FULL_SCREEN_VIDEO",
                                true,
                                null,
                                0L, "union_sdk_init_error", errorInfo.toString());
                callback.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded twin of startPreloadFullScreenVideoAd. It fills mPreloadAdListener and sends
     * "REWARDED_VIDEO". A later success therefore sets mCurrentPreloadRewardVideoAdType and
     * mPreloadRewardAdData for startShowPreloadRewardVideoAd.
     */
    public void startPreloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel settingModel, IXzPreloadRewardVideoResultListener callback) {
        mPreloadContext = new WeakReference<>(context);
        this.mPreloadAdListener = callback;
        loadAdIndex = 0;
        // The union SDK check comes after the context, listener and index are stored. Those fields
        // already point at this call even when the check fails.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            super.requestAdInfo("REWARDED_VIDEO", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    //上报错误日志
                                    "sdk_rewarded_video",
                                    true,
                                    null,
                                    mAdSourceListEmptyTarget,
                                    0L, "ad_request_failed_acs", errorMsg);
                    //请求接口服务失败,不再发起广告请求
                    if (callback != null) {
                        callback.preloadFailed(errorMsg);
                    }
                }
            });
        } else {
            //联盟没有初始化,上报错误,提示:联盟没有初始化
            if (callback != null) {
                XzAdError errorInfo = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "REWARDED_VIDEO",
                                true,
                                null,
                                0L, "union_sdk_init_error", errorInfo.toString());
                callback.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Shows the full-screen ad that the last successful preload fetched.
     * mCurrentPreloadFullScreenAdType chooses the provider, which receives
     * mPreloadFullScreenAdData together with this call's Activity and callback, not the preload's
     * Context or listener. The method does not check that a preload happened; an empty type
     * reaches the default case.
     */
    public void startShowPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener callback) {
        //判断联盟sdk是否初始化
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Trace: after a "pangle" full-screen preload succeeds, the type is "pangle", so this
            // call reaches showPreloadCsjSdkFullScreenVideo. The type is then set to "", so a
            // second call without a new preload reports an unsupported type. There is no "tencent"
            // case here, and the full-screen preload callbacks never store that value.
            switch (mCurrentPreloadFullScreenAdType) {
                case "baidu":
                    //百度广告类型
                    showPreloadBdSdkFullScreenVideo(activity, mPreloadFullScreenAdData, callback);
                    break;
                case "pangle":
                    //穿山甲广告类型
                    showPreloadCsjSdkFullScreenVideo(activity, mPreloadFullScreenAdData, callback);
                    break;
                case "kuaishou":
                    //快手广告类型
                    showPreloadKsSdkFullScreenVideo(activity, mPreloadFullScreenAdData, callback);
                    break;
                case "stt":
                    //stt广告类型
                    showPreloadSttSdkFullScreenVideo(activity, mPreloadFullScreenAdData, callback);
                    break;
                // Reached with "" when nothing was preloaded or the last preload was already
                // shown. The message appends the stored type, so with an empty type it ends right
                // after the colon and space.
                default:
                    if (callback != null) {
                        callback.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadFullScreenAdType);
                    }
                    break;
            }
            // Cleared after every case, including the error one. Each preloaded ad can therefore
            // reach a provider through this method at most once, and a failed show still uses it
            // up. The source field keeps its value.
            mCurrentPreloadFullScreenAdType = "";
        } else {
            //联盟没有初始化,上报错误,提示:联盟没有初始化
            if (callback != null) {
                // Handled as in the preloads when the union SDK is not initialised, with flag
                // true. The stored type is left unchanged in this branch, so the preloaded ad can
                // still be shown once the SDK reports it is initialised.
                XzAdError errorInfo = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "FULL_SCREEN_VIDEO",
                                true,
                                null,
                                0L, "union_sdk_init_error", errorInfo.toString());
                callback.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded twin of startShowPreloadFullScreenVideoAd, driven by
     * mCurrentPreloadRewardVideoAdType and mPreloadRewardAdData. Here "tencent" is a valid case
     * and is routed to XzGdtAdProvider.
     */
    public void startShowPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener callback) {
        //判断联盟sdk是否初始化
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Each case corresponds to a value that one of the rewarded preload success callbacks
            // can store: "baidu", "tencent", "pangle", "kuaishou" or "stt".
            switch (mCurrentPreloadRewardVideoAdType) {
                case "baidu":
                    //百度广告类型
                    showPreloadBdSdkRewardVideo(activity, mPreloadRewardAdData, callback);
                    break;
                case "tencent":
                    //广点通广告类型
                    showPreloadGdtSdkRewardVideo(activity, mPreloadRewardAdData, callback);
                    break;
                case "pangle":
                    //穿山甲广告类型
                    showPreloadCsjSdkRewardVideo(activity, mPreloadRewardAdData, callback);
                    break;
                case "kuaishou":
                    //快手广告类型
                    showPreloadKsSdkRewardVideo(activity, mPreloadRewardAdData, callback);
                    break;
                case "stt":
                    //stt广告类型
                    showPreloadSttSdkRewardVideo(activity, mPreloadRewardAdData, callback);
                    break;
                default:
                    if (callback != null) {
                        callback.onAdError("打开预加载的视频失败: 不支持的广告类型: " + mCurrentPreloadRewardVideoAdType);
                    }
                    break;
            }
            // As in the full-screen show, the type is cleared whichever case ran. A second call
            // without a fresh rewarded preload reaches the default case.
            mCurrentPreloadRewardVideoAdType = "";
        } else {
            //联盟没有初始化,上报错误,提示:联盟没有初始化
            if (callback != null) {
                XzAdError errorInfo = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "REWARDED_VIDEO",
                                true,
                                null,
                                0L, "union_sdk_init_error", errorInfo.toString());
                callback.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen load walker, which tries one source per call. It takes the entry at loadAdIndex,
     * stamps it with the config's target and hands it to the provider method for its platform.
     * Later entries are tried only when reloadSdkAd runs, after a provider failure or an
     * unsupported platform. If the index is past the end, or there is no config or list, it
     * reports no fill and calls onAdError on mFullScreenAdListener.
     */
    private void loadFullScreenSdk() {
        // Example: with three sources, the guard holds for loadAdIndex 0, 1 and 2 and fails at 3,
        // which leads to the exhausted branch. An empty list fails the guard at 0. A null entry
        // inside the range passes the guard, but the null check below skips it, so neither a
        // provider nor the listener is called.
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            //开始请求第loadAdIndex个广告
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (sourceInfoListBean != null) {
                //设置当前数组对应的广告位,用于上报数据区分广告位
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                // Full-screen routing accepts "baidu", "pangle", "kuaishou" and "stt". Each case
                // first adds an ad_request_start line under the target key, then calls the
                // matching provider method.
                switch (sourceInfoListBean.getPlatformType()) {
                    case "baidu":
                        //百度广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "baidu",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        loadBdSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    case "pangle":
                        //穿山甲广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "pangle",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        loadCsjSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        //快手广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "kuaishou",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        loadKsSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    case "stt":
                        //stt广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "stt",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        loadSttSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    // Any other platform string, "tencent" included, is logged and skipped:
                    // reloadSdkAd is asked for the next attempt with preload false, and no
                    // provider is touched.
                    default:
                        //不支持的广告类型
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() +
                                "不支持全屏广告,开始请求下一个广告");
                        reloadSdkAd("FULL_SCREEN_VIDEO", false);
                        break;
                }
            }
        } else {
            //广告数组已请求完或没有广告数据
            JkLogUtils.d("广告数组请求完成,没有请求到全屏视频广告");
            // Built once and used in two places: as the report payload when no source entry is
            // available to report against, and as the message for onAdError at the end.
            XzAdError errorInfo = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到全屏视频广告]");
            // Local copy of the inherited field; all the checks and reads below go through it.
            XzAdConfig adConfig = mAdConfig;
            if (adConfig != null) {
                //服务器返回的广告数组不为空
                if (adConfig.getAdLists() != null && adConfig.getAdLists().size() != 0) {
                    //服务器返回广告位数据,但是没有填充广告
                    AdSourceResponse.DataBean.SourceInfoListBean sourceInfoList = adConfig.getAdLists().get(0);
                    // The summary is keyed by the first entry's target hash, the same target that
                    // every visited entry was stamped with. It adds an ad_request_location_failed
                    // line, reports the whole collected log from getAdRequestLogJson and then
                    // removes that key.
                    String adFlag = "" + sourceInfoList.getTarget().hashCode();
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoList.getCodeId(),
                            "ad_request_location_failed", "",
                            "sdk_full_screen_video",
                            "请求结束: ");
                    //上报日志
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_full_screen_video",
                                    false,
                                    sourceInfoList,
                                    0L, "ad_request_location_failed", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                } else {
                    //服务器返回广告中心数据,但是里面没有广告位数据
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_full_screen_video",
                                    false,
                                    null,
                                    0L, "ad_request_location_failed", errorInfo.toString());
                }
            } else {
                //没有拿到服务器返回的广告数据
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "sdk_full_screen_video",
                                false,
                                null,
                                0L, "ad_request_location_failed", errorInfo.toString());
            }
            // The listener is told on every exhausted outcome, whichever of the three reports was
            // sent before.
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded load walker with the same shape as loadFullScreenSdk. It adds a "tencent" case,
     * routed to XzGdtAdProvider, and sends its no-fill error to mAdListener.
     */
    private void loadRewardSdk() {
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            //开始请求第loadAdIndex个广告
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (sourceInfoListBean != null) {
                //设置当前数组对应的广告位,用于上报数据区分广告位
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                // Five platforms are handled here: "baidu", "tencent", "pangle", "kuaishou" and
                // "stt". Each start line is logged with the type "REWARDED_VIDEO" before the
                // provider call.
                switch (sourceInfoListBean.getPlatformType()) {
                    case "baidu":
                        //百度广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "baidu",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        loadBdSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "tencent":
                        //广点通广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "tencent",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        loadGdtSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "pangle":
                        //穿山甲广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "pangle",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        loadCsjSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        //快手广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "kuaishou",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        loadKsSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "stt":
                        //stt广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "stt",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        loadSttSdkRewardVideo(sourceInfoListBean);
                        break;
                    default:
                        //不支持的广告类型
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() +
                                "不支持信息流模板广告,开始请求下一个广告");
                        // Unknown platforms are skipped with preload false, matching the load flow
                        // this walker serves.
                        reloadSdkAd("REWARDED_VIDEO", false);
                        break;
                }
            }
        } else {
            //广告数组已请求完或没有广告数据
            JkLogUtils.d("广告数组请求完成,没有请求到激励视频广告");
            // Same three-way no-fill reporting as the full-screen walker, reported under
            // "sdk_rewarded_video" with flag false.
            XzAdError errorInfo = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到激励视频广告]");
            XzAdConfig adConfig = mAdConfig;
            if (adConfig != null) {
                //服务器返回的广告数组不为空
                if (adConfig.getAdLists() != null && adConfig.getAdLists().size() != 0) {
                    //服务器返回广告位数据,但是没有填充广告
                    AdSourceResponse.DataBean.SourceInfoListBean sourceInfoList = adConfig.getAdLists().get(0);
                    String adFlag = "" + sourceInfoList.getTarget().hashCode();
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoList.getCodeId(),
                            "ad_request_location_failed", "",
                            "sdk_rewarded_video",
                            "请求结束: ");
                    //上报日志
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_rewarded_video",
                                    false,
                                    sourceInfoList,
                                    0L, "ad_request_location_failed", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                } else {
                    //服务器返回广告中心数据,但是里面没有广告位数据
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_rewarded_video",
                                    false,
                                    null,
                                    0L, "ad_request_location_failed", errorInfo.toString());
                }
            } else {
                //没有拿到服务器返回的广告数据
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "sdk_rewarded_video",
                                false,
                                null,
                                0L, "ad_request_location_failed", errorInfo.toString());
            }
            // Like the full-screen walker, it notifies the rewarded load listener on every
            // exhausted outcome.
            if (mAdListener != null) {
                mAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen preload walker. It uses the same routing as loadFullScreenSdk but calls the
     * preload provider methods, which need mPreloadContext rather than an Activity. When the
     * sources run out it reports with flag true and ends in preloadFailed on
     * mPreloadFullScreenAdListener.
     */
    private void preloadFullScreenSdk() {
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            //开始请求第loadAdIndex个广告
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (sourceInfoListBean != null) {
                //设置当前数组对应的广告位,用于上报数据区分广告位
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                switch (sourceInfoListBean.getPlatformType()) {
                    case "baidu":
                        //百度广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "baidu",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        preloadBdSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    case "pangle":
                        //穿山甲广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "pangle",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        preloadCsjSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        //快手广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "kuaishou",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        preloadKsSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    case "stt":
                        //stt广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "stt",
                                "FULL_SCREEN_VIDEO",
                                "开始请求: ");
                        preloadSttSdkFullScreenVideo(sourceInfoListBean);
                        break;
                    default:
                        //不支持的广告类型
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() +
                                "不支持预加载信全屏视频广告,开始请求下一个广告");
                        // Passes true, the preload flag, where the load walkers pass false for
                        // their unsupported platforms.
                        reloadSdkAd("FULL_SCREEN_VIDEO", true);
                        break;
                }
            }
        } else {
            //广告数组已请求完或没有广告数据
            JkLogUtils.d("广告数组请求完成,没有请求到预加载全屏视频广告");
            XzAdError errorInfo = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到预加载全屏视频广告]");
            XzAdConfig adConfig = mAdConfig;
            if (adConfig != null) {
                //服务器返回的广告数组不为空
                if (adConfig.getAdLists() != null && adConfig.getAdLists().size() != 0) {
                    //服务器返回广告位数据,但是没有填充广告
                    AdSourceResponse.DataBean.SourceInfoListBean sourceInfoList = adConfig.getAdLists().get(0);
                    String adFlag = "" + sourceInfoList.getTarget().hashCode();
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoList.getCodeId(),
                            "ad_request_location_failed", "",
                            "sdk_full_screen_video",
                            "请求结束: ");
                    //上报日志
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_full_screen_video",
                                    true,
                                    sourceInfoList,
                                    0L, "ad_request_location_failed", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                } else {
                    //服务器返回广告中心数据,但是里面没有广告位数据
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_full_screen_video",
                                    true,
                                    null,
                                    0L, "ad_request_location_failed", errorInfo.toString());
                }
            } else {
                //没有拿到服务器返回的广告数据
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "sdk_full_screen_video",
                                true,
                                null,
                                0L, "ad_request_location_failed", errorInfo.toString());
            }
            // Only failure is signalled from here. preloadSuccess comes from a provider success
            // callback, which also stores the type and source used for showing.
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded preload walker. It handles the same five platforms as loadRewardSdk, routed to the
     * preload provider methods, and no fill ends in preloadFailed on mPreloadAdListener.
     */
    private void preloadRewardSdk() {
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            //开始请求第loadAdIndex个广告
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (sourceInfoListBean != null) {
                //设置当前数组对应的广告位,用于上报数据区分广告位
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                switch (sourceInfoListBean.getPlatformType()) {
                    case "baidu":
                        //百度广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "baidu",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        preloadBdSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "tencent":
                        //广点通广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "tencent",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        preloadGdtSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "pangle":
                        //穿山甲广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "pangle",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        preloadCsjSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        //快手广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "kuaishou",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        preloadKsSdkRewardVideo(sourceInfoListBean);
                        break;
                    case "stt":
                        //stt广告类型
                        addReportLogToMap(
                                "" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(),
                                "ad_request_start", "stt",
                                "REWARDED_VIDEO",
                                "开始请求: ");
                        preloadSttSdkRewardVideo(sourceInfoListBean);
                        break;
                    default:
                        //不支持的广告类型
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() +
                                "不支持预加载激励视频广告,开始请求下一个广告");
                        // An unsupported platform is skipped with the preload flag true, so the
                        // rewarded preload flow moves on to its next attempt.
                        reloadSdkAd("REWARDED_VIDEO", true);
                        break;
                }
            }
        } else {
            //广告数组已请求完或没有广告数据
            JkLogUtils.d("广告数组请求完成,没有请求到预加载激励视频广告");
            XzAdError errorInfo = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到预加载激励视频广告]");
            XzAdConfig adConfig = mAdConfig;
            if (adConfig != null) {
                //服务器返回的广告数组不为空
                if (adConfig.getAdLists() != null && adConfig.getAdLists().size() != 0) {
                    //服务器返回广告位数据,但是没有填充广告
                    AdSourceResponse.DataBean.SourceInfoListBean sourceInfoList = adConfig.getAdLists().get(0);
                    String adFlag = "" + sourceInfoList.getTarget().hashCode();
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoList.getCodeId(),
                            "ad_request_location_failed", "",
                            "sdk_rewarded_video",
                            "请求结束: ");
                    //上报日志
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_rewarded_video",
                                    true,
                                    sourceInfoList,
                                    0L, "ad_request_location_failed", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                } else {
                    //服务器返回广告中心数据,但是里面没有广告位数据
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "sdk_rewarded_video",
                                    true,
                                    null,
                                    0L, "ad_request_location_failed", errorInfo.toString());
                }
            } else {
                //没有拿到服务器返回的广告数据
                XzAdReportAdEventHelper.get()
                        .startReportEvent(
                                "sdk_rewarded_video",
                                true,
                                null,
                                0L, "ad_request_location_failed", errorInfo.toString());
            }
            // The exhausted branch is the only place this walker reports failure to
            // mPreloadAdListener itself; provider-level failures retry instead.
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Loads a full-screen ad from XzBdAdProvider for one source. The weakly held Activity is
     * checked first. If it was collected or is finishing, the run stops: a 20000 error is reported
     * as ad_app_error and sent to mFullScreenAdListener, and no further source is tried. Otherwise
     * the provider receives the Activity, the source, the full-screen listener and a callback that
     * logs the outcome.
     */
    private void loadBdSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // mActivity.get() is called again here rather than reused from the check. The listener
            // itself goes to the provider, so this helper only sees request success or failure.
            XzBdAdProvider.get().loadFullScreenVideoAd(mActivity.get(), sourceInfoListBean, mFullScreenAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // On failure, an ad_request_failed line with the provider's message is added
                    // under the target key. reloadSdkAd is then called with only the type, to try
                    // the next source. The load callbacks use this one-argument form, while the
                    // preload callbacks pass true.
                    JkLogUtils.d("请求 百度 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "baidu",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO");
                }

                // On success, ad_request_success is logged, the collected log for this target is
                // reported with flag false, and then the key is removed. The listener is not
                // called here; it was already handed to the provider.
                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "baidu",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(20000, "请求广告失败: [百度全屏视频:context=null]");
            // This report carries the source entry that could not be requested, unlike the
            // summaries in the exhausted branches, which may pass null.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded version of the XzBdAdProvider load. It uses loadRewardVideoAd and mAdListener, logs
     * under "REWARDED_VIDEO" and uses the same 20000 code when the Activity is gone or finishing.
     */
    private void loadBdSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // The rewarded listener goes to the provider. The callback here covers only request
            // success and failure, for logging and retry.
            XzBdAdProvider.get().loadRewardVideoAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 百度 激励视频 --> errMsg: " + errMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "baidu",
                            "REWARDED_VIDEO",
                            errMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "baidu",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    // On success, the accumulated log for this target is reported as
                    // "REWARDED_VIDEO" with flag false, before the key is removed.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(20000, "请求广告失败: [百度激励视频:context=null]");
            // A missing or finishing Activity ends the rewarded run here, with no retry;
            // mAdListener gets the error.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen load through XzCsjAdProvider. It has the same Activity check and callback
     * handling as the XzBdAdProvider version, with 30000 as the code for a missing or finishing
     * Activity and "pangle" in the log lines.
     */
    private void loadCsjSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // The provider gets the full-screen listener. The callback only logs and either
            // retries or reports success.
            XzCsjAdProvider.get().loadFullScreenVideoAd(mActivity.get(),  sourceInfoListBean,mFullScreenAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 穿山甲 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "pangle",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "pangle",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(30000, "请求广告失败: [穿山甲全屏视频:context=null]");
            // If the Activity is gone, the run ends with an error instead of moving on to the next
            // source.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded load through XzCsjAdProvider, mirroring the full-screen version but with
     * mAdListener and "REWARDED_VIDEO" in the log lines and reports.
     */
    private void loadCsjSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // A provider failure for this source goes to reloadSdkAd with the rewarded type, so
            // the walker can continue with another entry.
            XzCsjAdProvider.get().loadRewardVideoAd(mActivity.get(),  sourceInfoListBean,mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 穿山甲 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "pangle",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "pangle",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(30000, "请求广告失败: [穿山甲激励视频:context=null]");
            // Same 30000 code as the full-screen XzCsjAdProvider path, reported under
            // "sdk_rewarded_video".
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded load through XzGdtAdProvider, the provider that the "tencent" case selects. The
     * full-screen walkers do not accept "tencent", so this helper routes only rewarded loads here.
     * A missing or finishing Activity gives code 50000.
     */
    private void loadGdtSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // The source entry arrives already stamped with the config target, which the log key
            // and reports below depend on.
            XzGdtAdProvider.get().loadRewardVideoAd(mActivity.get(), sourceInfoListBean,  mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 广点通 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "tencent",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "tencent",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(50000, "请求广告失败: [广点通激励视频:context=null]");
            // The report on a missing Activity uses "sdk_rewarded_video" and flag false, as in the
            // other rewarded load paths.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen load through XzKsAdProvider for a "kuaishou" source. It handles failure, success
     * and a missing Activity in the same way as the other full-screen loads, with code 40000 for
     * the Activity case.
     */
    private void loadKsSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // Passing mFullScreenAdListener means the listener set by the most recent
            // startLoadFullScreenVideoAd is the one the provider uses.
            XzKsAdProvider.get().loadFullScreenVideoAd(mActivity.get(), sourceInfoListBean, mFullScreenAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 快手 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "kuaishou",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(40000, "请求广告失败: [快手全屏视频:context=null]");
            // The Activity check happens only when this source is reached, so an Activity that
            // finishes while earlier sources are being tried ends the run here.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded load through XzKsAdProvider. It mirrors the full-screen version, with mAdListener
     * and code 40000 when the Activity is missing or finishing.
     */
    private void loadKsSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // A failure logs "kuaishou" with the provider's message under the target key before
            // asking reloadSdkAd for the next source.
            XzKsAdProvider.get().loadRewardVideoAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 开始 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "kuaishou",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(40000, "请求广告失败: [快手激励视频:context=null]");
            // No further source is attempted after this error; the rewarded load listener is told
            // directly.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen load through XzSttAdProvider for an "stt" source. The flow matches the other
     * full-screen loads; 60000 is the code when the Activity is missing or finishing.
     */
    private void loadSttSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // The provider receives the live Activity, the stamped source and the full-screen
            // listener.
            XzSttAdProvider.get().loadFullScreenVideoAd(mActivity.get(), sourceInfoListBean, mFullScreenAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 stt 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "stt",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(60000, "请求广告失败: [stt全屏视频:context=null]");
            // Reported as ad_app_error with the source entry attached, then passed to
            // mFullScreenAdListener if one is set.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mFullScreenAdListener != null) {
                mFullScreenAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded load through XzSttAdProvider, with mAdListener, "REWARDED_VIDEO" in the log lines
     * and code 60000 for a missing or finishing Activity.
     */
    private void loadSttSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Activity状态,如果没有结束再开始请求广告
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // As with the other loads, success only reports and clears the log; showing is left to
            // the provider and the listener it was given.
            XzSttAdProvider.get().loadRewardVideoAd(mActivity.get(), sourceInfoListBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 stt 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO");
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "stt",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    false,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(60000, "请求广告失败: [stt激励视频:context=null]");
            // Ends the rewarded run for an unavailable Activity without trying the remaining
            // sources.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            false,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(errorInfo.toString());
            }
        }
    }

    /**
     * Preloads a full-screen ad through XzBdAdProvider using mPreloadContext. No listener is
     * handed to the provider, since nothing is shown yet. On success it records "baidu" and this
     * source for startShowPreloadFullScreenVideoAd, reports with flag true and calls
     * preloadSuccess. On failure it retries with reloadSdkAd(type, true). A collected Context ends
     * the run with a 20000 preloadFailed.
     */
    private void preloadBdSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            XzBdAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // The preload failure path logs and retries with the preload flag, so the next
                    // attempt stays on the full-screen preload side.
                    JkLogUtils.d("请求 预加载 百度 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "baidu",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    JkLogUtils.d("请求 预加载 百度 全屏视频 --> 成功: ");
                    // The type and source are stored before the listener is told, so a show
                    // started from inside preloadSuccess already finds them.
                    mCurrentPreloadFullScreenAdType = "baidu";
                    // The entry stored here is the one the show method later passes back to the
                    // provider, still carrying the target that was stamped during the walk.
                    mPreloadFullScreenAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "baidu",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    // Reported with flag true to mark a preload, along with the collected log for
                    // this target, before the key is removed.
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    // preloadSuccess is the only success signal on the preload path; the caller is
                    // expected to use startShowPreloadFullScreenVideoAd afterwards.
                    if (mPreloadFullScreenAdListener != null) {
                        mPreloadFullScreenAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(20000, "请求广告失败: [百度预加载全屏视频:context=null]");
            // Only a null Context stops this path. A Context has no finishing state, so unlike the
            // Activity checks there is nothing further to test.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded preload through XzBdAdProvider. On success it stores "baidu" and the source in the
     * rewarded preload fields, reports with flag true and calls preloadSuccess on
     * mPreloadAdListener. Failures retry with the preload flag, and a collected Context gives a
     * 20000 preloadFailed.
     */
    private void preloadBdSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            XzBdAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errMsg) {
                    JkLogUtils.d("请求 预加载 百度 激励视频 --> errMsg: " + errMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "baidu",
                            "REWARDED_VIDEO",
                            errMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    mCurrentPreloadRewardVideoAdType = "baidu";
                    // Overwrites whatever an earlier rewarded preload stored, so only the latest
                    // success is available to show.
                    mPreloadRewardAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "baidu",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    // The listener is notified only after the report is sent and the log key
                    // removed.
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(20000, "请求广告失败: [百度预加载激励视频:Activity = null || mAdContainer = null]");
            // The error text mentions an Activity and a container, but the only condition checked
            // is the preload Context.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen preload through XzCsjAdProvider. On success it stores "pangle" and the source
     * for the full-screen show. Failures retry with the preload flag, and a collected Context
     * gives a 30000 preloadFailed.
     */
    private void preloadCsjSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            // Context and source go to the provider's preload method. The callback below decides
            // whether the walk continues or the type is stored.
            XzCsjAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(),  sourceInfoListBean,new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 穿山甲 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "pangle",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    JkLogUtils.d("请求 预加载 穿山甲 全屏视频 --> 成功: ");
                    // Stored first, so that a show request made from preloadSuccess dispatches to
                    // showPreloadCsjSdkFullScreenVideo.
                    mCurrentPreloadFullScreenAdType = "pangle";
                    mPreloadFullScreenAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "pangle",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadFullScreenAdListener != null) {
                        mPreloadFullScreenAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(30000, "请求广告失败: [穿山甲预加载全屏视频:context=null]");
            // Reported with flag true and the source entry, then sent to
            // mPreloadFullScreenAdListener.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded preload through XzCsjAdProvider, storing "pangle" and the source in the rewarded
     * preload fields on success. A collected Context gives a 30000 preloadFailed.
     */
    private void preloadCsjSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            XzCsjAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(),  sourceInfoListBean,new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 穿山甲 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "pangle",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    mCurrentPreloadRewardVideoAdType = "pangle";
                    mPreloadRewardAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "pangle",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(30000, "请求广告失败: [穿山甲预加载激励视频:Activity = null || mAdContainer = null]");
            // The run stops here for a collected Context; the remaining sources are not tried.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded preload through XzGdtAdProvider for a "tencent" source. Success stores "tencent",
     * which only the rewarded show switch handles. A collected Context gives a 50000
     * preloadFailed.
     */
    private void preloadGdtSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            // No listener is passed at preload time; the show call supplies one later.
            XzGdtAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), sourceInfoListBean,  new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 广点通 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "tencent",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    mCurrentPreloadRewardVideoAdType = "tencent";
                    mPreloadRewardAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "tencent",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(50000, "请求广告失败: [广点通激励视频:Activity = null || mAdContainer = null]");
            // Reported under "sdk_rewarded_video" with flag true and the source entry.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen preload through XzKsAdProvider. Success stores "kuaishou" and the source for the
     * full-screen show. A collected Context gives a 40000 preloadFailed.
     */
    private void preloadKsSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            // The retry on failure uses the preload flag, matching the walker that routed here.
            XzKsAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(),  sourceInfoListBean,new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 快手 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    JkLogUtils.d("请求 预加载 快手 全屏视频 --> 成功: ");
                    // This value makes startShowPreloadFullScreenVideoAd choose
                    // showPreloadKsSdkFullScreenVideo.
                    mCurrentPreloadFullScreenAdType = "kuaishou";
                    mPreloadFullScreenAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "kuaishou",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadFullScreenAdListener != null) {
                        mPreloadFullScreenAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(40000, "请求广告失败: [快手预加载全屏视频:context=null]");
            // If the weak Context was collected, the run ends here with preloadFailed.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded preload through XzKsAdProvider. Success stores "kuaishou" and the source for the
     * rewarded show. A collected Context gives a 40000 preloadFailed.
     */
    private void preloadKsSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            XzKsAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(), sourceInfoListBean,new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 快手 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    JkLogUtils.d("请求 预加载 快手 激励视频 --> 成功");
                    // The type and source are set before reporting, so even if the report helper
                    // throws, the preload is already recorded.
                    mCurrentPreloadRewardVideoAdType = "kuaishou";
                    mPreloadRewardAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "kuaishou",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(40000, "请求广告失败: [快手激励视频:Activity = null || mAdContainer = null]");
            // Reported with the preload flag and the source entry before mPreloadAdListener is
            // told.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Full-screen preload through XzSttAdProvider. Success stores "stt" and the source for the
     * full-screen show. A collected Context gives a 60000 preloadFailed.
     */
    private void preloadSttSdkFullScreenVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            // The source's target must already be set; both callbacks use its hash code as the log
            // key.
            XzSttAdProvider.get().preloadFullScreenVideoAd(mPreloadContext.get(),  sourceInfoListBean,new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 stt 全屏视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt",
                            "FULL_SCREEN_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("FULL_SCREEN_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    JkLogUtils.d("请求 预加载 stt 全屏视频 --> 成功: ");
                    // This value selects showPreloadSttSdkFullScreenVideo in the full-screen show
                    // switch.
                    mCurrentPreloadFullScreenAdType = "stt";
                    mPreloadFullScreenAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "stt",
                            "FULL_SCREEN_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "FULL_SCREEN_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadFullScreenAdListener != null) {
                        mPreloadFullScreenAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(60000, "请求广告失败: [stt预加载全屏视频:context=null]");
            // Reported as ad_app_error with flag true, then passed to mPreloadFullScreenAdListener
            // if present.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadFullScreenAdListener != null) {
                mPreloadFullScreenAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Rewarded preload through XzSttAdProvider. Success stores "stt" and the source for the
     * rewarded show. A collected Context gives a 60000 preloadFailed.
     */
    private void preloadSttSdkRewardVideo(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        //检查Context是否存在,存在再开始请求广告
        if (mPreloadContext != null && mPreloadContext.get() != null) {
            XzSttAdProvider.get().preloadRewardVideoAd(mPreloadContext.get(),  sourceInfoListBean,new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 预加载 stt 激励视频 --> error: " + errorMsg);
                    addReportLogToMap(
                            "" + sourceInfoListBean.getTarget().hashCode(),
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt",
                            "REWARDED_VIDEO",
                            errorMsg);
                    //加载错误,开始重试
                    reloadSdkAd("REWARDED_VIDEO", true);
                }

                @Override
                public void requestSuccess() {
                    //请求广告成功回调
                    mCurrentPreloadRewardVideoAdType = "stt";
                    mPreloadRewardAdData = sourceInfoListBean;
                    String adFlag = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(
                            adFlag,
                            "" + sourceInfoListBean.getCodeId(),
                            "ad_request_success", "stt",
                            "REWARDED_VIDEO",
                            "请求成功: ");
                    XzAdReportAdEventHelper.get()
                            .startReportEvent(
                                    "REWARDED_VIDEO",
                                    true,
                                    sourceInfoListBean,
                                    0L, "ad_request_success", getAdRequestLogJson());
                    //移除广告日志
                    removeAdRequestLogByKey(adFlag);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            //如果不存在,则停止广告请求,并提示广告错误
            XzAdError errorInfo = new XzAdError(60000, "请求广告失败: [stt激励视频:Activity = null || mAdContainer = null]");
            // The run ends here without trying further sources when the Context has been
            // collected.
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            sourceInfoListBean,
                            0L, "ad_app_error", errorInfo.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(errorInfo.toString());
            }
        }
    }

    /**
     * Hands the preloaded source and the caller's callback to
     * XzBdAdProvider.showPreloadFullScreenVideo when the Activity is present and not finishing.
     * Otherwise it reports ad_app_error with flag true and a null source, and sends "Activity =
     * null" to the callback. The same message is sent when the Activity exists but is finishing.
     * The caller clears the stored type after this returns in both cases.
     */
    private void showPreloadBdSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            // The Activity comes from this show call, not from any earlier load, so it can differ
            // from the one that was active during the preload.
            XzBdAdProvider.get().showPreloadFullScreenVideo(activity,  sourceInfoListBean, callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            // The callback may be null, in which case the failure is only reported.
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Rewarded show through XzBdAdProvider, with the same Activity check and error path as the
     * full-screen one, reported under "sdk_rewarded_video".
     */
    private void showPreloadBdSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzBdAdProvider.get().showPreloadRewardVideo(activity, sourceInfoListBean, callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Full-screen show through XzCsjAdProvider for a "pangle" preload. A null or finishing
     * Activity reports ad_app_error and sends "Activity = null" to the callback.
     */
    private void showPreloadCsjSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzCsjAdProvider.get().showPreloadFullScreenVideo(activity,  sourceInfoListBean,callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Rewarded show through XzCsjAdProvider. It has the same checks as the other show methods and
     * uses the source stored by the rewarded "pangle" preload.
     */
    private void showPreloadCsjSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzCsjAdProvider.get().showPreloadRewardVideo(activity,  sourceInfoListBean,callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Rewarded show through XzGdtAdProvider for a "tencent" preload. There is no full-screen
     * counterpart, since the full-screen switch has no "tencent" case.
     */
    private void showPreloadGdtSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzGdtAdProvider.get().showPreloadRewardVideo(activity, sourceInfoListBean,  callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Full-screen show through XzKsAdProvider for a "kuaishou" preload, failing with "Activity =
     * null" when the Activity is missing or finishing.
     */
    private void showPreloadKsSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzKsAdProvider.get().showPreloadFullScreenVideo(activity,  sourceInfoListBean,callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Rewarded show through XzKsAdProvider. On an unusable Activity it reports with flag true and
     * no source.
     */
    private void showPreloadKsSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzKsAdProvider.get().showPreloadRewardVideo(activity,  sourceInfoListBean,callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Full-screen show through XzSttAdProvider for an "stt" preload. The error path is the same as
     * in the other show methods.
     */
    private void showPreloadSttSdkFullScreenVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzSttAdProvider.get().showPreloadFullScreenVideo(activity, sourceInfoListBean, callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_full_screen_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }

    /**
     * Rewarded show through XzSttAdProvider. The ad it shows is the one stored by the rewarded
     * "stt" preload, which the rewarded show switch has just consumed.
     */
    private void showPreloadSttSdkRewardVideo(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzRewardVideoAdListener callback) {
        //检查Activity状态,如果没有结束再展示广告
        if (activity != null && !activity.isFinishing()) {
            XzSttAdProvider.get().showPreloadRewardVideo(activity,  sourceInfoListBean,callback);
        } else {
            //如果不存在,则停止展示,并提示广告错误
            XzAdReportAdEventHelper.get()
                    .startReportEvent(
                            "sdk_rewarded_video",
                            true,
                            null,
                            0L, "ad_app_error", "Activity = null");
            if (callback != null) {
                callback.onAdError("Activity = null");
            }
        }
    }
}
