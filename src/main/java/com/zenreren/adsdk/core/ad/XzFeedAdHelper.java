/*
 * Requests feed ads from several platform providers in three flows: template ads rendered into a
 * container, self-rendered native ads, and template ads preloaded now and shown later. Each start
 * method stores its listener and weak references, resets the inherited loadAdIndex to 0 and calls
 * requestAdInfo. loadSdkAd posts the dispatch to the main thread, where the mAdConfig entry at
 * loadAdIndex goes to the provider its platform type names. Provider failures go to reloadSdkAd,
 * while an exhausted list, a lost Activity or Context, or an uninitialised union SDK reach the
 * caller's listener. All state lives in one shared instance, so a new start call replaces the
 * state of any request still running.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Singleton that reads and writes mActivity, mAdConfig, loadAdIndex and mAdSourceListEmptyTarget,
 * which it inherits from XzAbsAdHelper and does not declare itself.
 */
public final class XzFeedAdHelper extends XzAbsAdHelper {

    /**
     * Private so the holder's instance is the only one, and every caller shares its listener and
     * reference fields.
     */
    private XzFeedAdHelper() {
    }

    /**
     * The JVM initialises this nested class on the first access to HOLDER, so the instance is
     * created lazily on the first get(), and class initialisation guarantees it is created once
     * even with concurrent callers.
     */
    public static class XzFeedAdHelperHolder {
        public static final XzFeedAdHelper HOLDER = new XzFeedAdHelper();
    }

    /**
     * Returns the same instance on every call.
     */
    public static XzFeedAdHelper get() {
        return XzFeedAdHelperHolder.HOLDER;
    }

    /**
     * Context for the native and preload flows, held weakly so the singleton does not keep an
     * Activity alive. Both startLoadFeedNativeAd and startPreloadFeedExpressAd write it, so
     * whichever ran last supplies the Context for the next dispatch.
     */
    public WeakReference<Context> mAdContext = null;
    /**
     * Container the template ad is loaded into, held weakly. If it has been collected by dispatch
     * time, the template loaders report ad_app_error instead of calling a provider.
     */
    public WeakReference<ViewGroup> mAdContainer = null;

    /**
     * Listener for the template flow. It is handed to the provider together with the internal
     * callback, and this class itself only ever calls its onAdError.
     */
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;
    /**
     * Listener for the native flow, typed to receive a list of IXzFeedAd. As with the template
     * listener, this class calls only onAdError on it and passes it to the provider otherwise.
     */
    public IXzFeedNativeAdListener<List<IXzFeedAd>> mFeedNativeAdListener = null;

    /**
     * Receives preloadSuccess or preloadFailed for the preload step. The later show step uses a
     * separate IXzPreloadFeedExpressAdListener that is passed to startShowPreloadFeedExpressAd.
     */
    public IXzPreloadFeedExpressAdResultListener mXzPreloadFeedExpressAdListener = null;
    /**
     * Config entry whose provider reported a successful preload; startShowPreloadFeedExpressAd
     * passes it back to that same provider. Showing does not clear it, and only the next
     * successful preload overwrites it.
     */
    public AdSourceResponse.DataBean.SourceInfoListBean mPreloadFeedExpressAdBean = null;
    /**
     * Platform type of the last successful preload and the switch key for showing. It is static
     * while the bean is an instance field, but with a single instance they act as one pair. Empty
     * means nothing to show: it starts empty and is reset to empty after each show attempt.
     */
    public static String mCurrentPreloadFeedExpressAdType = "";

    /**
     * Dispatches the current mAdConfig entry. sdkFlag picks the flow and preLoad picks preloading,
     * which exists only for FEED_DRAW. preLoad is therefore ignored for FEED_NATIVE, and any other
     * flag does nothing.
     */
    @Override
    public void loadSdkAd(String sdkFlag, boolean preLoad) {
        try {
            // Provider SDK calls and view work run on the main thread whichever thread called
            // this. Because the runnable runs later, this method returns before any provider is
            // contacted.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // TextUtils.equals accepts a null sdkFlag and then matches neither branch, so a
                // null flag is silently ignored.
                if (TextUtils.equals("FEED_DRAW", sdkFlag)) {
                    if (preLoad) {
                        preloadFeedExpressSdk();
                    } else {
                        loadFeedExpressSdk();
                    }

                } else if (TextUtils.equals("FEED_NATIVE", sdkFlag)) {
                    loadFeedNativeSdk();
                }
            });
        } catch (Exception e) {
            // Only Handler creation and posting are inside this try; anything thrown later inside
            // the runnable is not caught here.
            e.printStackTrace();
        }
    }

    /**
     * Calls release with 40 on XzBdAdProvider, XzGdtAdProvider, XzCsjAdProvider and
     * XzSttAdProvider, and only then with 50 on the same four. The helper's own listeners,
     * references and preload fields are left as they are.
     */
    public void release() {
        XzBdAdProvider.get().release(40);
        XzGdtAdProvider.get().release(40);
        XzCsjAdProvider.get().release(40);
        XzSttAdProvider.get().release(40);

        XzBdAdProvider.get().release(50);
        XzGdtAdProvider.get().release(50);
        XzCsjAdProvider.get().release(50);
        XzSttAdProvider.get().release(50);

    }

    ///////////////////////////////////////////////////////////////////////////
    // region<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< 创建 信息流模板广告 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 创建信息流模板广告
     *
     * @param activity               activity
     * @param adSettingModel         信息流配置参数
     * @param adContainer            信息流广告容器
     * @param feedExpressAdListener 请求广告回调
     */
    public void startLoadFeedExpressAd(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener feedExpressAdListener) {
        // State is stored before requestAdInfo because the dispatch methods read mActivity,
        // mAdContainer, mFeedExpressAdListener and loadAdIndex rather than parameters. Resetting
        // loadAdIndex to 0 restarts at the first entry even if an earlier request stopped part-way
        // through the list.
        mActivity = new WeakReference<>(activity);
        mFeedExpressAdListener = feedExpressAdListener;
        mAdContainer = new WeakReference<>(adContainer);
        loadAdIndex = 0;
        // Without an initialised union SDK nothing is requested. The report and the error callback
        // both sit inside the listener null check, so with a null listener this case is neither
        // reported nor signalled.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden in this callback. That failure is reported as
            // ad_request_failed_acs with mAdSourceListEmptyTarget attached, then passed to the
            // listener as the same text.
            requestAdInfo("FEED_DRAW", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", error);
                    if (feedExpressAdListener != null) {
                        feedExpressAdListener.onAdError(error);
                    }
                }
            });
        } else {
            if (feedExpressAdListener != null) {
                // Like every XzAdError in this class, the error reaches the listener as its
                // toString() text, not as an object.
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, null, 0L, "union_sdk_init_error", error.toString());
                feedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Makes one template-ad attempt. The entry at loadAdIndex goes to the loader for its platform
     * type after an ad_request_start log entry. When the config or list is null, or loadAdIndex is
     * at or past the list size, the request is over and the listener gets the fill failure.
     */
    private void loadFeedExpressSdk() {
        // Example: with 3 entries, indexes 0 to 2 dispatch and index 3 goes to the else branch; a
        // null config or list goes there at once.
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            // A null entry at this index ends the call with no provider request, no reloadSdkAd
            // and no callback.
            if (sourceInfoListBean != null) {
                // Every entry gets the config's own target, so all entries share one target
                // object. The hashCode-based key is therefore the same on every attempt, and
                // start, failure and success log entries for one request are all written under
                // that single key.
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                // A switch on a String throws NullPointerException for a null platform type. The
                // type that the native switch routes to XzBdAdProvider has no template loader and
                // falls into default here.
                switch (sourceInfoListBean.getPlatformType()) {
                    case "pangle":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "pangle", "FEED_DRAW", "开始请求: ");
                        loadCsjSdkFeedExpress(sourceInfoListBean);
                        break;
                    case "tencent":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "tencent", "FEED_DRAW", "开始请求: ");
                        loadGdtSdkFeedExpress(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "kuaishou", "FEED_DRAW", "开始请求: ");
                        loadKsSdkFeedExpress(sourceInfoListBean);
                        break;
                    case "stt":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "stt", "FEED_DRAW", "开始请求: ");
                        loadSttSdkFeedExpress(sourceInfoListBean);
                        break;
                    default:
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                        // Skips this entry without writing a start entry. reloadSdkAd gets the
                        // same FEED_DRAW flag, and the log text says the next entry is requested.
                        reloadSdkAd("FEED_DRAW");
                        break;

                }
            }

        } else {
            // Reached when no entry produced an ad or none exists. This is the only place the
            // template listener hears about provider-level failures, because a provider failure
            // only logs and calls reloadSdkAd.
            JkLogUtils.d("广告数组请求完成,没有请求到信息流模板广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流模板广告]");
            if (mAdConfig != null) {
                // An empty or null list gives no target to key a log by, so only the plain error
                // text is reported. Otherwise entry 0, whose target is the shared config target,
                // supplies the key of the accumulated log.
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    AdSourceResponse.DataBean.SourceInfoListBean infoListBean = mAdConfig.getAdLists().get(0);
                    // This is the key every attempt used. The end entry is added under it, the log
                    // JSON is reported, and removeAdRequestLogByKey is then called with the same
                    // key, in that order.
                    String locationIdOrTarget = "" + infoListBean.getTarget().hashCode();
                    //第一个广告定位ID
                    addReportLogToMap(locationIdOrTarget, "" + infoListBean.getCodeId(), "ad_request_location_failed",
                            "", "sdk_feed_draw", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, infoListBean, 0L,
                            "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            } else {
                // A null config reports the same location failure as an empty list, with no entry
                // attached.
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", error.toString());
            }

            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Hands one entry to XzCsjAdProvider only when the Activity is alive and not finishing and the
     * container still exists. Both are weak references and may have been collected between the
     * start call and this dispatch. The anonymous callback handles the outcome: failure logs and
     * calls reloadSdkAd, and success reports ad_request_success with the log JSON.
     */
    private void loadCsjSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // If this check fails, error 30000 is reported and sent to the listener without a call to
        // reloadSdkAd, so later entries are not tried in this request.
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // The app listener is passed through alongside the internal callback. This class never
            // signals success to it itself.
            XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 穿山甲 信息流模板 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "pangle", "FEED_DRAW", error);
                    // The listener is not called on this path; the failure exists only in the log
                    // until reloadSdkAd carries on.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // The key is built from the shared target's hash code, the same target used
                    // for the start entry of this request.
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "pangle",
                            "FEED_DRAW", "请求成功: ");
                    // The report reads the log before removeAdRequestLogByKey runs on the next
                    // line; swapping the two would send the report after its key is removed.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            // Error code 30000 belongs to this provider. The other template loaders use 50000,
            // 40000 and 60000, each reported as ad_app_error with the entry attached.
            XzAdError error = new XzAdError(30000, "请求广告失败: [穿山甲信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    false,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Same steps as the XzCsjAdProvider loader, routed to XzGdtAdProvider, with setup error code
     * 50000.
     */
    private void loadGdtSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // The Activity and container are re-read from the weak references at dispatch time, not at
        // start, so a screen that finished in between fails here.
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 信息流模板 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "tencent", "FEED_DRAW", error);
                    // As with every provider failure, the listener is not told; control passes to
                    // reloadSdkAd with the template flag.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "tencent",
                            "FEED_DRAW", "请求成功: ");
                    // Unlike the preload success path, this changes no helper state and calls no
                    // listener.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            // 50000 is the code this provider uses in the template, native and preload paths
            // alike.
            XzAdError error = new XzAdError(50000, "请求广告失败: [广点通信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    false,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Template load through XzKsAdProvider, with the same guard, failure and success handling as
     * the two loaders above.
     */
    private void loadKsSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流模板 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    // The failure is logged under the key of the shared target, so it joins the
                    // earlier attempts of this request.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "kuaishou",
                            "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            // Setup error 40000 is reported with the entry attached and ends the request without
            // trying later entries.
            XzAdError error = new XzAdError(40000, "请求广告失败: [快手信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    false,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Last template loader, for XzSttAdProvider. Like the others, a failed Activity or container
     * check ends the attempt with an error instead of moving on.
     */
    private void loadSttSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), sourceInfoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 信息流模板 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // The success key comes from the same shared target, so the reported JSON
                    // includes every attempt made before this one.
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "stt",
                            "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            // Setup error 60000 is used for this provider in all three flows of this class.
            XzAdError error = new XzAdError(60000, "请求广告失败: [stt信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    false,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }
    // endregion////////////////// 创建 信息流模板广告 ////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////


    ///////////////////////////////////////////////////////////////////////////
    // region<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< 加载 信息流自渲染广告 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 创建信息流自渲染广告
     *
     * @param context                context
     * @param adSettingModel         信息流配置参数
     * @param feedNativeAdListener 请求广告回调
     */
    public void startLoadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener) {
        // Native ads need only a Context, with no container or Activity. The Context goes into the
        // field the preload flow also writes, so a preload started before dispatch would replace
        // it.
        mAdContext = new WeakReference<>(context);
        mFeedNativeAdListener = feedNativeAdListener;
        loadAdIndex = 0;
        // As in the template start, a null listener suppresses both the init-error report and the
        // callback.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Request failures are reported under the sdk_feed_native event, then passed unchanged
            // to onAdError.
            requestAdInfo("FEED_NATIVE", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", error);
                    if (feedNativeAdListener != null) {
                        feedNativeAdListener.onAdError(error);
                    }
                }
            });
        } else {
            if (feedNativeAdListener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "union_sdk_init_error", error.toString());
                feedNativeAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Native counterpart of loadFeedExpressSdk, with the same index bounds, null-entry and
     * exhaustion rules. The difference is the provider set, where XzBdAdProvider takes the place
     * of XzCsjAdProvider, and every event is tagged FEED_NATIVE or sdk_feed_native.
     */
    private void loadFeedNativeSdk() {
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (sourceInfoListBean != null) {
                // Setting the shared target keeps one log key per request here too, so all native
                // attempts accumulate under it.
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                switch (sourceInfoListBean.getPlatformType()) {
                    case "baidu":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "baidu", "FEED_NATIVE", "开始请求: ");
                        loadBdSdkFeedNative(sourceInfoListBean);
                        break;
                    case "tencent":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "tencent", "FEED_NATIVE", "开始请求: ");
                        loadGdtSdkFeedNative(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "kuaishou", "FEED_NATIVE", "开始请求: ");
                        loadKsSdkFeedNative(sourceInfoListBean);
                        break;
                    case "stt":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "stt", "FEED_NATIVE", "开始请求: ");
                        loadSttSdkFeedNative(sourceInfoListBean);
                        break;
                    default:
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流自渲染广告,开始请求下一个广告");
                        // Types that only the template loaders handle, such as the one sent to
                        // XzCsjAdProvider there, are skipped here through reloadSdkAd.
                        reloadSdkAd("FEED_NATIVE");
                        break;

                }
            }

        } else {
            // The single point where the native listener gets a fill failure. With a non-empty
            // list, the first entry keys the final log report, as in the template flow.
            JkLogUtils.d("广告数组请求完成,没有请求到信息流自渲染广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流自渲染广告]");
            if (mAdConfig != null) {
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    AdSourceResponse.DataBean.SourceInfoListBean infoListBean = mAdConfig.getAdLists().get(0);
                    String locationIdOrTarget = "" + infoListBean.getTarget().hashCode();
                    //第一个广告定位ID
                    addReportLogToMap(locationIdOrTarget, "" + infoListBean.getCodeId(), "ad_request_location_failed",
                            "", "sdk_feed_native", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, infoListBean, 0L,
                            "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "ad_request_location_failed", error.toString());
            }

            if (mFeedNativeAdListener != null) {
                mFeedNativeAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Sends one entry to XzBdAdProvider's native loader with the weakly held Context.
     * mFeedNativeAdListener goes along with it, typed for a List of IXzFeedAd.
     */
    private void loadBdSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        // Only the Context is checked. Unlike the template path, a finishing Activity used as the
        // Context still passes this guard.
        if (mAdContext != null && mAdContext.get() != null) {
            XzBdAdProvider.get().loadFeedNativeAd(mAdContext.get(), sourceInfoListBean, mFeedNativeAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 百度 信息流自渲染 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "baidu", "FEED_NATIVE", error);
                    // The failure stays in the log, and reloadSdkAd is told to continue the native
                    // flow.
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "baidu",
                            "FEED_NATIVE", "请求成功: ");
                    // The success report carries the entry and the accumulated log JSON. Removing
                    // the key afterwards means the next request starts its log afresh.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_NATIVE", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            // Native setup errors report a null entry instead of the source bean, and this
            // provider uses code 20000.
            XzAdError error = new XzAdError(20000, "请求广告失败: [百度信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native",
                    false,
                    null,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedNativeAdListener != null) {
                mFeedNativeAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Same flow as the XzBdAdProvider native loader, routed through XzGdtAdProvider, with setup
     * error 50000.
     */
    private void loadGdtSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzGdtAdProvider.get().loadFeedNativeAd(mAdContext.get(), sourceInfoListBean, mFeedNativeAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 信息流自渲染 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "tencent", "FEED_NATIVE", error);
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "tencent",
                            "FEED_NATIVE", "请求成功: ");
                    // Success is reported under FEED_NATIVE, while setup failures below use the
                    // sdk_feed_native event name.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_NATIVE", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            XzAdError error = new XzAdError(50000, "请求广告失败: [广点通信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native",
                    false,
                    null,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedNativeAdListener != null) {
                mFeedNativeAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Native load through XzKsAdProvider. Failure and success handling match the other native
     * loaders, and the setup error is 40000.
     */
    private void loadKsSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzKsAdProvider.get().loadFeedNativeAd(mAdContext.get(), sourceInfoListBean, mFeedNativeAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流自渲染 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou", "FEED_NATIVE", error);
                    // Like its siblings, this failure never reaches mFeedNativeAdListener
                    // directly.
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "kuaishou",
                            "FEED_NATIVE", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_NATIVE", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            XzAdError error = new XzAdError(40000, "请求广告失败: [快手信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native",
                    false,
                    null,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedNativeAdListener != null) {
                mFeedNativeAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Last native loader, for XzSttAdProvider, with code 60000. A cleared Context ends the request
     * here instead of moving to the next entry.
     */
    private void loadSttSdkFeedNative(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzSttAdProvider.get().loadFeedNativeAd(mAdContext.get(), sourceInfoListBean, mFeedNativeAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 信息流自渲染 --> error: " + error);
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt", "FEED_NATIVE", error);
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "stt",
                            "FEED_NATIVE", "请求成功: ");
                    // The report is sent before removeAdRequestLogByKey, keeping the log JSON
                    // complete for this request.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_NATIVE", false, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            });
        } else {
            XzAdError error = new XzAdError(60000, "请求广告失败: [stt信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_native",
                    false,
                    null,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mFeedNativeAdListener != null) {
                mFeedNativeAdListener.onAdError(error.toString());
            }
        }
    }
    // endregion////////////////// 加载 信息流自渲染广告 ////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< 预加载 信息流模板广告 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 预加载信息流模板广告
     *
     * @param context                    context
     * @param adSettingModel             信息流配置参数
     * @param preloadFeedExpressListener 请求广告回调
     */
    public void startPreloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel, IXzPreloadFeedExpressAdResultListener preloadFeedExpressListener) {
        // The preload flow shares mAdContext and loadAdIndex with the other flows but has its own
        // listener field. Resetting the index restarts at the first entry.
        mAdContext = new WeakReference<>(context);
        mXzPreloadFeedExpressAdListener = preloadFeedExpressListener;
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Uses the FEED_DRAW ad type, the same one startLoadFeedExpressAd requests. The report
            // flag is true throughout the preload flow and false in the other two flows.
            requestAdInfo("FEED_DRAW", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", error);
                    if (preloadFeedExpressListener != null) {
                        preloadFeedExpressListener.preloadFailed(error);
                    }
                }
            });
        } else {
            // Without the union SDK the preload fails at once, and a null listener again
            // suppresses both the report and the callback.
            if (preloadFeedExpressListener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, null, 0L, "union_sdk_init_error", error.toString());
                preloadFeedExpressListener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Preload dispatch, with the same index walk as loadFeedExpressSdk. The loaders need only a
     * Context, and unsupported types and provider failures call reloadSdkAd with true as an extra
     * argument, unlike the non-preload paths.
     */
    private void preloadFeedExpressSdk() {
        if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
            AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
            if (sourceInfoListBean != null) {
                // The shared target again gives every attempt of this preload the same log key.
                sourceInfoListBean.setTarget(mAdConfig.getTarget());
                switch (sourceInfoListBean.getPlatformType()) {
                    case "pangle":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "pangle", "FEED_DRAW", "开始请求: ");
                        preloadCsjSdkFeedExpress(sourceInfoListBean);
                        break;
                    case "tencent":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "tencent", "FEED_DRAW", "开始请求: ");
                        preloadGdtSdkFeedExpress(sourceInfoListBean);
                        break;
                    case "kuaishou":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "kuaishou", "FEED_DRAW", "开始请求: ");
                        preloadKsSdkFeedExpress(sourceInfoListBean);
                        break;
                    case "stt":
                        addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(),
                                sourceInfoListBean.getCodeId(), "ad_request_start",
                                "stt", "FEED_DRAW", "开始请求: ");
                        preloadSttSdkFeedExpress(sourceInfoListBean);
                        break;
                    default:
                        JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持预加载信息流模板广告,开始请求下一个广告");
                        // Skips the unsupported entry through reloadSdkAd with the preload
                        // argument set.
                        reloadSdkAd("FEED_DRAW", true);
                        break;

                }
            }

        } else {
            // When every entry is used up, the listener gets preloadFailed. The type and bean from
            // an earlier successful preload are not touched, so that ad stays showable.
            JkLogUtils.d("广告数组请求完成,没有请求到信息流模板广告");
            XzAdError error = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流模板广告]");
            if (mAdConfig != null) {
                if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, null, 0L, "ad_request_location_failed", error.toString());
                } else {
                    AdSourceResponse.DataBean.SourceInfoListBean infoListBean = mAdConfig.getAdLists().get(0);
                    String locationIdOrTarget = "" + infoListBean.getTarget().hashCode();
                    //第一个广告定位ID
                    addReportLogToMap(locationIdOrTarget, "" + infoListBean.getCodeId(), "ad_request_location_failed",
                            "", "FEED_DRAW", "请求结束: ");
                    // This report uses FEED_DRAW as the event name, the same name as the end entry
                    // written above.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, infoListBean, 0L,
                            "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", true, null, 0L, "ad_request_location_failed", error.toString());
            }

            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Asks XzCsjAdProvider to fetch a template ad without showing it. No container or Activity is
     * involved, so only the Context is checked.
     */
    private void preloadCsjSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzCsjAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "pangle", "FEED_DRAW", error);
                    // The failure is logged under the shared key, then reloadSdkAd continues with
                    // the preload argument; the listener hears nothing yet.
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // The provider and entry are recorded first, so that
                    // startShowPreloadFeedExpressAd can route the show back to XzCsjAdProvider
                    // with this entry. preloadSuccess is called last, so a caller that shows from
                    // inside preloadSuccess finds both fields set.
                    mCurrentPreloadFeedExpressAdType = "pangle";
                    mPreloadFeedExpressAdBean = sourceInfoListBean;
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "pangle",
                            "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            // Code 30000 again. A failed Context check ends the preload with preloadFailed and
            // leaves the stored preload state unchanged.
            XzAdError error = new XzAdError(30000, "请求广告失败: [穿山甲预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    true,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Preload through XzGdtAdProvider. On success, the stored type becomes the case that routes
     * showing back to XzGdtAdProvider.
     */
    private void preloadGdtSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzGdtAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "tencent", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // Overwrites any earlier preload type and bean, so only the most recent
                    // successful preload can be shown.
                    mCurrentPreloadFeedExpressAdType = "tencent";
                    mPreloadFeedExpressAdBean = sourceInfoListBean;
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "tencent",
                            "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            // Setup error 50000 ends the preload without trying later entries.
            XzAdError error = new XzAdError(50000, "请求广告失败: [广点通预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    true,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Preload through XzKsAdProvider, with setup error 40000. Success stores the type that routes
     * showing back to this provider.
     */
    private void preloadKsSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzKsAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    // The type is set before preloadSuccess, in the same order as the other
                    // preload loaders.
                    mCurrentPreloadFeedExpressAdType = "kuaishou";
                    mPreloadFeedExpressAdBean = sourceInfoListBean;
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "kuaishou",
                            "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            XzAdError error = new XzAdError(40000, "请求广告失败: [快手预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    true,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(error.toString());
            }
        }
    }

    /**
     * Preload through XzSttAdProvider, with setup error 60000 and the same ordering on success as
     * the other preloads.
     */
    private void preloadSttSdkFeedExpress(AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean) {
        if (mAdContext != null && mAdContext.get() != null) {
            XzSttAdProvider.get().preloadFeedExpressAd(mAdContext.get(), sourceInfoListBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    addReportLogToMap("" + sourceInfoListBean.getTarget().hashCode(), "" + sourceInfoListBean.getCodeId(),
                            "ad_request_failed", "stt", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW", true);
                }

                @Override
                public void requestSuccess() {
                    mCurrentPreloadFeedExpressAdType = "stt";
                    mPreloadFeedExpressAdBean = sourceInfoListBean;
                    String locationIdOrTarget = String.format(Locale.getDefault(), "%d", sourceInfoListBean.getTarget().hashCode());
                    addReportLogToMap(locationIdOrTarget, sourceInfoListBean.getCodeId() + "",
                            "ad_request_success",
                            "stt",
                            "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, sourceInfoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(locationIdOrTarget);
                    // The listener is told only after the report and key removal, so it sees a
                    // finished preload.
                    if (mXzPreloadFeedExpressAdListener != null) {
                        mXzPreloadFeedExpressAdListener.preloadSuccess();
                    }
                }
            });
        } else {
            XzAdError error = new XzAdError(60000, "请求广告失败: [stt预加载信息流模板:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent(
                    "sdk_feed_draw",
                    true,
                    sourceInfoListBean,
                    0L,
                    "ad_app_error",
                    error.toString()
            );
            if (mXzPreloadFeedExpressAdListener != null) {
                mXzPreloadFeedExpressAdListener.preloadFailed(error.toString());
            }
        }
    }
    // endregion////////////////// 预加载 信息流模板广告 ////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< 展示预加载 信息流模板广告 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    ///////////////////////////////////////////////////////////////////////////
    public void startShowPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener showPreloadFeedExpressListener) {
        // Shows the ad stored by the last successful preload by switching on
        // mCurrentPreloadFeedExpressAdType to the provider that loaded it, passing the stored
        // entry and the Activity given here. Example: after a preload through XzGdtAdProvider
        // succeeds, the first call goes to XzGdtAdProvider, and a second call finds the type empty
        // and gets the not-found error.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            switch (mCurrentPreloadFeedExpressAdType) {
                case "pangle":
                    showPreloadCsjSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, showPreloadFeedExpressListener);
                    break;
                case "tencent":
                    showPreloadGdtSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, showPreloadFeedExpressListener);
                    break;
                case "kuaishou":
                    showPreloadKsSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, showPreloadFeedExpressListener);
                    break;
                case "stt":
                    showPreloadSttSdkFeedExpressAd(activity, mPreloadFeedExpressAdBean, showPreloadFeedExpressListener);
                    break;
                default:
                    if (showPreloadFeedExpressListener != null) {
                        // The message appends the current type, which is empty when there was no
                        // successful preload or the last one was already consumed.
                        showPreloadFeedExpressListener.onAdError("未找到预加载的广告资源: " + mCurrentPreloadFeedExpressAdType);
                    }
                    break;

            }
            // Cleared after every dispatch, even when the type was unknown or the Activity check
            // fails, so each preload gets one show attempt while the bean stays in place. Without
            // an initialised SDK this reset is skipped and the preload stays available.
            mCurrentPreloadFeedExpressAdType = "";
        } else {
            // A null listener suppresses both the init-error report and the callback, as in the
            // start methods.
            if (showPreloadFeedExpressListener != null) {
                XzAdError error = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", true, null, 0L, "union_sdk_init_error", error.toString());
                showPreloadFeedExpressListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Refuses a null or finishing Activity with a plain error string rather than an XzAdError.
     * Otherwise it leaves showing and every show callback to XzCsjAdProvider.
     */
    private void showPreloadCsjSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzPreloadFeedExpressAdListener showPreloadFeedExpressListener) {
        if (activity == null || activity.isFinishing()) {
            if (showPreloadFeedExpressListener != null) {
                showPreloadFeedExpressListener.onAdError("Activity异常");
            }
        } else {
            XzCsjAdProvider.get().showPreloadFeedExpressAd(activity, sourceInfoListBean, showPreloadFeedExpressListener);
        }
    }

    /**
     * Same guard, then XzGdtAdProvider shows using the entry saved at preload time.
     */
    private void showPreloadGdtSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzPreloadFeedExpressAdListener showPreloadFeedExpressListener) {
        if (activity == null || activity.isFinishing()) {
            if (showPreloadFeedExpressListener != null) {
                showPreloadFeedExpressListener.onAdError("Activity异常");
            }
        } else {
            XzGdtAdProvider.get().showPreloadFeedExpressAd(activity, sourceInfoListBean, showPreloadFeedExpressListener);
        }
    }

    /**
     * Same guard before XzKsAdProvider shows the preloaded entry.
     */
    private void showPreloadKsSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzPreloadFeedExpressAdListener showPreloadFeedExpressListener) {
        if (activity == null || activity.isFinishing()) {
            if (showPreloadFeedExpressListener != null) {
                showPreloadFeedExpressListener.onAdError("Activity异常");
            }
        } else {
            XzKsAdProvider.get().showPreloadFeedExpressAd(activity, sourceInfoListBean, showPreloadFeedExpressListener);
        }
    }

    /**
     * Same guard before XzSttAdProvider. None of these show helpers sends a report event when the
     * Activity is rejected.
     */
    private void showPreloadSttSdkFeedExpressAd(Activity activity, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, IXzPreloadFeedExpressAdListener showPreloadFeedExpressListener) {
        if (activity == null || activity.isFinishing()) {
            if (showPreloadFeedExpressListener != null) {
                showPreloadFeedExpressListener.onAdError("Activity异常");
            }
        } else {
            XzSttAdProvider.get().showPreloadFeedExpressAd(activity, sourceInfoListBean, showPreloadFeedExpressListener);
        }
    }
    // endregion////////////////// 展示预加载 信息流模板广告 ////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
}
