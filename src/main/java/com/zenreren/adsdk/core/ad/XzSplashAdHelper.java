/*
 * Loads one splash ad by walking a prioritized list of ad sources and trying each platform's
 * provider in turn. startLoadSplashAd stores the activity, container and listener and resets the
 * index, then asks the base class for the source list. The base class then drives loadSdkAd, which
 * dispatches on the source's platform type to a per-platform loader. Each loader hands the shared
 * activity, container and listener to its provider and reports success, or moves to the next
 * source on failure. Because the class is a singleton, all of this state is shared, so a new load
 * replaces the previous caller's references.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Singleton helper. Its fields and the base class's loadAdIndex and request log hold the state of
 * the single load in progress.
 */
public final class XzSplashAdHelper extends XzAbsAdHelper {

    /**
     * Weak so the process-long singleton does not keep the splash view alive. Each loader
     * re-checks get() before use.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Strong reference shared with every provider call and error path, and replaced on each
     * startLoadSplashAd.
     */
    public IXzSplashAdListener mAdListener = null;

    /**
     * The holder is initialized on first access to HOLDER, so the instance is created lazily on
     * the first get() call.
     */
    public static XzSplashAdHelper get() {
        return XzSplashAdHelperHolder.HOLDER;
    }

    private XzSplashAdHelper() {
    }

    /**
     * 开始加载开屏广告
     */
    public void startLoadSplashAd(Activity activity, XzSplashAdSettingModel settingModel, ViewGroup containerView, IXzSplashAdListener listener) {
        this.mActivity = new WeakReference<>(activity);
        this.mAdContainer = new WeakReference<>(containerView);
        this.mAdListener = listener;
        // Each new load starts again from the first source in the list, even if a previous load
        // stopped partway through it.
        this.loadAdIndex = 0;
        // The request only goes ahead after the union SDK reports it is initialized. Otherwise the
        // caller gets an immediate error.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // On success the base class goes on to loadSdkAd. Only the failure path is overridden
            // here, and it reports the error and notifies the listener passed to this call rather
            // than the field.
            this.requestAdInfo("SPLASH", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                            null, mAdSourceListEmptyTarget, 0L, "ad_request_failed_acs", errorMsg);
                    if (listener != null) {
                        listener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            // The report call sits inside the listener check, so with a null listener this path
            // neither reports nor notifies.
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, null,
                        0L, "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Tries the source at loadAdIndex. The position and isPolling arguments are not read here, and
     * every branch uses the fixed "SPLASH" position.
     */
    @Override
    public void loadSdkAd(String position, boolean isPolling) {
        // The try only covers creating the Handler and posting to it. The body of the lambda runs
        // later on the main thread, outside this catch.
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper makes every provider load and listener callback start on
            // the UI thread, whatever thread called this method.
            handler.post(() -> {
                // This covers three cases: no config, no list, or the index has passed the last
                // source. For example, with 3 sources and loadAdIndex 3 the list is exhausted and
                // the caller gets error 70000.
                if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
                    JkLogUtils.d("广告数组请求完成,没有请求到开屏广告");
                    XzAdError adError = new XzAdError(70000, "请求广告填充失败: [广告数组请求完成,没有请求到开屏广告]");
                    // With no config or an empty list there is no source bean to attach, so the
                    // report goes out with a null bean.
                    if (mAdConfig == null) {
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, null,
                                0L, "ad_request_location_failed", adError.toString());
                    } else if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, null,
                                0L, "ad_request_location_failed", adError.toString());
                    } else {
                        // When the list is exhausted, the first source stands in for the whole
                        // request. Its target hash keys the accumulated log, which is sent as the
                        // report body and then cleared.
                        AdSourceResponse.DataBean.SourceInfoListBean adSourceBean = mAdConfig.getAdLists().get(0);
                        String hashKey = "" + adSourceBean.getTarget().hashCode();
                        this.addReportLogToMap(hashKey, "" + adSourceBean.getCodeId(), "ad_request_location_failed", "", "SPLASH", "请求结束: ");
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                                0L, "ad_request_location_failed", this.getAdRequestLogJson());
                        this.removeAdRequestLogByKey(hashKey);
                    }
                    if (mAdListener != null) {
                        mAdListener.onAdError(adError.toString());
                    }
                    return;
                }
                // A null entry at this index matches no branch, so nothing further happens for
                // this load.
                AdSourceResponse.DataBean.SourceInfoListBean adSourceBean = mAdConfig.getAdLists().get(loadAdIndex);
                if (adSourceBean != null) {
                    // Copies the config's target onto the bean before any logging. Every later
                    // hash key in the loaders derives from this target, so this must run first.
                    adSourceBean.setTarget(mAdConfig.getTarget());
                    // Each supported type first records an "ad_request_start" log entry under the
                    // target-hash key, then calls its loader. Success and failure entries later
                    // join that same key.
                    switch (adSourceBean.getPlatformType()) {
                        case "baidu":
                            this.addReportLogToMap("" + adSourceBean.getTarget().hashCode(), adSourceBean.getCodeId(), "ad_request_start", "baidu", "SPLASH", "开始请求: ");
                            loadBdSdkSplash(adSourceBean);
                            break;
                        case "tencent":
                            this.addReportLogToMap("" + adSourceBean.getTarget().hashCode(), adSourceBean.getCodeId(), "ad_request_start", "tencent", "SPLASH", "开始请求: ");
                            loadGdtSdkSplash(adSourceBean);
                            break;
                        case "kuaishou":
                            this.addReportLogToMap("" + adSourceBean.getTarget().hashCode(), adSourceBean.getCodeId(), "ad_request_start", "kuaishou", "SPLASH", "开始请求: ");
                            loadKsSdkSplash(adSourceBean);
                            break;
                        case "stt":
                            this.addReportLogToMap("" + adSourceBean.getTarget().hashCode(), adSourceBean.getCodeId(), "ad_request_start", "stt", "SPLASH", "开始请求: ");
                            loadSttSdkSplash(adSourceBean);
                            break;
                        case "pangle":
                            this.addReportLogToMap("" + adSourceBean.getTarget().hashCode(), adSourceBean.getCodeId(), "ad_request_start", "pangle", "SPLASH", "开始请求: ");
                            loadCsjSdkSplash(adSourceBean);
                            break;
                        // Unknown platform types are skipped rather than treated as errors, so one
                        // unsupported source does not end the whole load.
                        default:
                            JkLogUtils.d(adSourceBean.getPlatformType() + "不支持开屏广告,开始请求下一个广告");
                            //请求下个平台信息
                            this.reloadSdkAd("SPLASH");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loader for "pangle" sources. It requires a live, non-finishing activity and a live
     * container. If either is missing, it reports "ad_app_error" and notifies the listener with
     * code 30000 instead of trying the next source.
     */
    private void loadCsjSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean adSourceBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // The listener goes straight to the provider, so display events come from the
            // provider. The callback only handles request bookkeeping.
            XzCsjAdProvider.get().loadSplashAd(mActivity.get(), adSourceBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 穿山甲 开屏广告 error: " + errorMsg);
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_failed", "pangle", "SPLASH", errorMsg);
                    // A failure logs under the same key and hands control to reloadSdkAd, so the
                    // accumulated log keeps growing across sources until one succeeds or the list
                    // runs out.
                    reloadSdkAd("SPLASH");
                }

                @Override
                public void requestSuccess() {
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_success", "pangle", "SPLASH", "请求成功: ");
                    // On success the whole accumulated log is sent as one report and then removed
                    // by its key, so a later load starts with an empty log for this target.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                            0L, "ad_request_success", getAdRequestLogJson());
                    // Same decimal hash string as the "" + hashCode() keys used when adding
                    // entries, built here with String.format.
                    String hashKey = String.format(Locale.getDefault(), "%d", adSourceBean.getTarget().hashCode());
                    removeAdRequestLogByKey(hashKey);
                }
            });
            return;
        }
        XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲开屏广告:Activity = null || mAdContainer = null]");
        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                0L, "ad_app_error", adError.toString());
        if (mAdListener != null) {
            mAdListener.onAdError(adError.toString());
        }
    }

    /**
     * Loader for "stt" sources. It uses the same precondition and callback pattern as the other
     * loaders, and its precondition failure uses code 60000.
     */
    private void loadSttSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean adSourceBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            XzSttAdProvider.get().loadSplashAd(mActivity.get(), adSourceBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 Stt 开屏广告 error: " + errorMsg);
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_failed", "stt", "SPLASH", errorMsg);
                    reloadSdkAd("SPLASH");
                }

                @Override
                public void requestSuccess() {
                    // Only this loader also writes the accumulated log to the debug log on
                    // success. This happens before the success entry is added, so that entry is
                    // not in the printed text.
                    JkLogUtils.d("请求 Stt 开屏广告 请求成功 --> " + getAdRequestLogJson());
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_success", "stt", "SPLASH", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                            0L, "ad_request_success", getAdRequestLogJson());
                    String hashKey = String.format(Locale.getDefault(), "%d", adSourceBean.getTarget().hashCode());
                    removeAdRequestLogByKey(hashKey);
                }
            });
            return;
        }
        XzAdError adError = new XzAdError(60000, "请求广告失败: [stt开屏广告:Activity = null || mAdContainer = null]");
        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                0L, "ad_app_error", adError.toString());
        if (mAdListener != null) {
            mAdListener.onAdError(adError.toString());
        }
    }

    /**
     * Loader for "kuaishou" sources. Its precondition failure uses code 40000 and does not move on
     * to the next source.
     */
    private void loadKsSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean adSourceBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            // On failure, the "kuaishou" tag is recorded before reloadSdkAd advances, so the final
            // report shows which platforms were tried.
            XzKsAdProvider.get().loadSplashAd(mActivity.get(), adSourceBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 快手 开屏广告 error: " + errorMsg);
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_failed", "kuaishou", "SPLASH", errorMsg);
                    reloadSdkAd("SPLASH");
                }

                @Override
                public void requestSuccess() {
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_success", "kuaishou", "SPLASH", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                            0L, "ad_request_success", getAdRequestLogJson());
                    String hashKey = String.format(Locale.getDefault(), "%d", adSourceBean.getTarget().hashCode());
                    removeAdRequestLogByKey(hashKey);
                }
            });
            return;
        }
        XzAdError adError = new XzAdError(40000, "请求广告失败: [快手开屏广告:Activity = null || mAdContainer = null]");
        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                0L, "ad_app_error", adError.toString());
        if (mAdListener != null) {
            mAdListener.onAdError(adError.toString());
        }
    }

    /**
     * Loader for "tencent" sources. Its precondition failure uses code 50000 and does not move on
     * to the next source.
     */
    private void loadGdtSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean adSourceBean) {
        if (mActivity != null && mAdContainer != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadSplashAd(mActivity.get(), adSourceBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 广点通 开屏广告 error: " + errorMsg);
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_failed", "tencent", "SPLASH", errorMsg);
                    reloadSdkAd("SPLASH");
                }

                @Override
                public void requestSuccess() {
                    addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_success", "tencent", "SPLASH", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                            0L, "ad_request_success", getAdRequestLogJson());
                    String hashKey = String.format(Locale.getDefault(), "%d", adSourceBean.getTarget().hashCode());
                    removeAdRequestLogByKey(hashKey);
                }
            });
            return;
        }
        XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通开屏广告:Activity = null || mAdContainer = null]");
        XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                0L, "ad_app_error", adError.toString());
        if (mAdListener != null) {
            mAdListener.onAdError(adError.toString());
        }
    }

    /**
     * Loader for "baidu" sources. It checks the same conditions as the other loaders but inverts
     * the test to return early, with error code 20000.
     */
    private void loadBdSdkSplash(AdSourceResponse.DataBean.SourceInfoListBean adSourceBean) {
        // Evaluation short-circuits, so get() is only called after the WeakReference itself is
        // known to be non-null. The isFinishing check rejects an activity that is closing.
        if (mActivity == null || mAdContainer == null || mActivity.get() == null || mActivity.get().isFinishing() || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                    0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
            return;
        }
        // By this point both references were non-null when checked. The get() calls here read them
        // again on the main thread, right after the check.
        XzBdAdProvider.get().loadSplashAd(mActivity.get(), adSourceBean, mAdContainer.get(), mAdListener, new XzAdRequestCallback() {
            @Override
            public void requestFailed(String errorMsg) {
                JkLogUtils.d("请求 百度 开屏广告 error: " + errorMsg);
                addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_failed", "baidu", "SPLASH", errorMsg);
                reloadSdkAd("SPLASH");
            }

            @Override
            public void requestSuccess() {
                addReportLogToMap("" + adSourceBean.getTarget().hashCode(), "" + adSourceBean.getCodeId(), "ad_request_success", "baidu", "SPLASH", "请求成功: ");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false, adSourceBean,
                        0L, "ad_request_success", getAdRequestLogJson());
                String hashKey = String.format(Locale.getDefault(), "%d", adSourceBean.getTarget().hashCode());
                removeAdRequestLogByKey(hashKey);
            }
        });
    }


    /**
     * Calls release(10) on the Bd, Gdt, Csj and Stt providers. The Ks provider is not called here,
     * and the helper's own fields are left unchanged.
     */
    public void release() {
        XzBdAdProvider.get().release(10);
        XzGdtAdProvider.get().release(10);
        XzCsjAdProvider.get().release(10);
        XzSttAdProvider.get().release(10);
    }


    /**
     * Holds the singleton instance. Because HOLDER is static final, the JVM's class initialization
     * guarantees it is built only once, even with concurrent get() calls.
     */
    public static class XzSplashAdHelperHolder {
        public static final XzSplashAdHelper HOLDER = new XzSplashAdHelper();
    }


}
