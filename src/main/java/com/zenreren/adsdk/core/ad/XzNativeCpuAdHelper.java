/*
 * Fetches and loads the ad sources for a content feed slot. startLoadNativeCpuAd stores the
 * activity, container and listener on the shared singleton, resets loadAdIndex and, if the union
 * SDK is initialised, calls requestAdInfo with the tag "BD_NATIVE_CPU". loadSdkAd, the base-class
 * hook, runs on the main thread and takes the source at loadAdIndex. A source typed
 * "BD_NATIVE_CPU" goes straight to the listener as an XzNativeCpuModel; pangle, tencent, kuaishou
 * and stt sources are loaded as express feed ads into the container by their provider, and failed
 * or unsupported ones go to reloadSdkAd. Once the index is past the end of the list, the listener
 * gets one error, and each step is logged under the config target's hash and reported.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 信息流内容加载入口
 */
@SuppressWarnings("rawtypes")
public class XzNativeCpuAdHelper extends XzAbsAdHelper {

    /**
     * Held weakly so the long-lived singleton does not keep the view alive; each loader checks
     * get() for null before passing it on.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Receives the loaded model or the error; it is shared by every loader and replaced by each
     * startLoadNativeCpuAd call.
     */
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;

    /**
     * 静态内部类持有单例
     */
    public static class XzNativeCpuAdHelperHolder {
        /**
         * The holder class is initialised only on first access, so the instance is built once, on
         * the first get().
         */
        public static final XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }

    /**
     * Every caller gets the same object, so a second startLoadNativeCpuAd replaces the activity,
     * container, listener and index of the first.
     */
    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }

    private XzNativeCpuAdHelper() {

    }

    /**
     * The activity must still be reachable and not finishing, and the container reachable, before
     * the provider is called. Otherwise error 30000 is reported as ad_app_error and sent to
     * onAdError without going to reloadSdkAd. The listener is passed to the provider too; the
     * callback here only logs and handles fallback.
     */
    private void loadCsjSdkFeedExpress(final AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestSuccess() {
                    // The key is the target's hashCode as a decimal string, e.g. a hash of 42
                    // gives "42", and the same key is passed to removeAdRequestLogByKey below.
                    String target = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(target, "" + adBean.getCodeId(), "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                    // The log JSON is taken after the success entry is added and before the key is
                    // removed.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(target);
                }

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 穿山甲 信息流模板 --> error: " + error);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "pangle", "FEED_DRAW", error);
                    // On failure the log entry is left in place and control passes to reloadSdkAd
                    // with "FEED_DRAW".
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            // Only this provider uses code 30000; the other loaders use 50000, 40000 and 60000.
            XzAdError xzAdError = new XzAdError(30000, "请求广告失败: " + "[穿山甲信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Same guard and flow as the pangle loader, with platform "tencent" and error code 50000.
     */
    private void loadGdtSdkFeedExpress(final AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestSuccess() {
                    String target = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(target, "" + adBean.getCodeId(), "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(target);
                }

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 信息流模板 --> error: " + error);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "tencent", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdError xzAdError = new XzAdError(50000, "请求广告失败: " + "[广点通信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Same guard and flow as the pangle loader, with platform "kuaishou" and error code 40000.
     */
    private void loadKsSdkFeedExpress(final AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestSuccess() {
                    String target = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(target, "" + adBean.getCodeId(), "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(target);
                }

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流模板 --> error: " + error);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdError xzAdError = new XzAdError(40000, "请求广告失败: " + "[快手信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Same guard and flow as the pangle loader, with platform "stt" and error code 60000.
     */
    private void loadSttSdkFeedExpress(final AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestSuccess() {
                    String target = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(target, "" + adBean.getCodeId(), "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(target);
                }

                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 信息流模板 --> error: " + error);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "stt", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }
            });
        } else {
            XzAdError xzAdError = new XzAdError(60000, "请求广告失败: " + "[stt信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", xzAdError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    @Override
    public void loadSdkAd(String sourceId, boolean isCache) {
        try {
            // The try covers only building the Handler and posting; the lambda runs later on the
            // main thread, outside this catch.
            new Handler(Looper.getMainLooper()).post(() -> {
                //1.结果数据解析
                if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                    AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
                    if (adBean != null) {
                        // Every loaded bean gets the config's target, so all of them share one log
                        // key derived from its hash.
                        adBean.setTarget(mAdConfig.getTarget());
                        // A "BD_NATIVE_CPU" source is not requested from any provider; its ids are
                        // wrapped in a model and given to the listener, with nothing logged or
                        // reported here.
                        if (TextUtils.equals("BD_NATIVE_CPU", adBean.getSourceType())) {
                            if (mFeedExpressAdListener != null) {
                                JkLogUtils.d("请求内容联盟 成功");
                                mFeedExpressAdListener.onAdLoaded(new XzNativeCpuModel("sdk_bd_native_cpu", adBean.getId(), adBean.getAppId(), adBean.getCodeId(), adBean.getTarget()));
                            }
                            // Without this return, the bean would also go through the platform
                            // switch below.
                            return;
                        }

                        switch (adBean.getPlatformType()) {
                            case "pangle":
                                // The start entry is logged before the loader runs, so it is in
                                // the map even if the guard in the loader fails.
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "pangle", "FEED_DRAW", "开始请求: ");
                                //穿山甲信息流模板
                                loadCsjSdkFeedExpress(adBean);
                                break;
                            case "tencent":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "tencent", "FEED_DRAW", "开始请求: ");
                                //广点通信息流模板
                                loadGdtSdkFeedExpress(adBean);
                                break;
                            case "kuaishou":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "kuaishou", "FEED_DRAW", "开始请求: ");
                                //快手信息流模板
                                loadKsSdkFeedExpress(adBean);
                                break;
                            case "stt":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "stt", "FEED_DRAW", "开始请求: ");
                                //stt信息流模板
                                loadSttSdkFeedExpress(adBean);
                                break;
                            default:
                                //4.不支持的平台,请求下一个广告
                                JkLogUtils.d(adBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                                // An unknown platform logs no entry and uses the tag
                                // "BD_NATIVE_CPU", unlike provider failures, which use
                                // "FEED_DRAW".
                                reloadSdkAd("BD_NATIVE_CPU");
                                break;
                        }
                    }
                } else {
                    //模板请求完毕
                    //6.组装errorBean
                    JkLogUtils.d("广告数组请求完成,没有请求到百度内容联盟广告");
                    // Reached when the config or its list is missing, or loadAdIndex is past the
                    // last source; the same error text goes to both the report and the listener.
                    XzAdError xzAdError = new XzAdError(10000, "请求广告填充失败: [" + "广告数组请求完成,没有请求到百度内容联盟广告" + "]");
                    if (mAdConfig != null) {
                        // With a non-empty list, the first bean carries the shared target, so its
                        // hash is the key under which earlier start and failure entries were
                        // logged. Those entries go out in the JSON and are then removed.
                        if (mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0) {
                            AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(0);
                            String target = "" + adBean.getTarget().hashCode();
                            addReportLogToMap(target, "" + adBean.getCodeId(), "ad_request_location_failed", "", "sdk_feed_draw", "请求结束: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_request_location_failed", getAdRequestLogJson());
                            removeAdRequestLogByKey(target);
                        } else {
                            // With an empty list, there is no bean or log to send, so only the
                            // error string is reported, with a null bean.
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, 0L, "ad_request_location_failed", xzAdError.toString());
                        }
                    } else {
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, 0L, "ad_request_location_failed", xzAdError.toString());
                    }
                    // The listener is notified after the report in every branch of this case.
                    if (mFeedExpressAdListener != null) {
                        mFeedExpressAdListener.onAdError(xzAdError.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity and container are wrapped in new weak references on each call, replacing any
     * held from a previous start.
     */
    public void startLoadNativeCpuAd(Activity activity, XzCpuAdSettingModel xzCpuAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener mFeedExpressAdListener) {
        this.mActivity = new WeakReference<>(activity);
        this.mAdContainer = new WeakReference<>(adContainer);
        this.mFeedExpressAdListener = mFeedExpressAdListener;
        // Resetting to 0 makes loadSdkAd start from the first source of the new list.
        this.loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            //正常发起请求
            requestAdInfo("BD_NATIVE_CPU", xzCpuAdSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    //9.未获取到广告配置
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", error);
                    if (mFeedExpressAdListener != null) {
                        mFeedExpressAdListener.onAdError(error);
                    }
                }
            });
        } else {
            // When the listener is null, nothing is reported either, because the report call sits
            // inside this check.
            if (mFeedExpressAdListener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("BD_NATIVE_CPU", false, null, 0L, "union_sdk_init_error", xzAdError.toString());
                mFeedExpressAdListener.onAdError(xzAdError.toString());
            }
        }
    }
}
