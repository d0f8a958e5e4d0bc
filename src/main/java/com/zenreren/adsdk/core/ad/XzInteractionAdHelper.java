/*
 * Runs interstitial ad requests across several ad platforms, either loading one ad to show at once
 * or preloading one per location code for later display. startLoadInteractionAd and
 * startPreloadInteractionAd reset the shared loadAdIndex, store their listener and, when the union
 * SDK reports as initialized, call the inherited requestAdInfo. loadSdkAd, an override of the base
 * class, posts to the main thread, takes the configured entry at loadAdIndex and dispatches on its
 * platform type to a provider singleton. Provider failures go back through reloadSdkAd, and once
 * the list is used up the stored listener gets an error. Preload successes are recorded in
 * mPreloadInteractionAdMap by location code, and the show, check and remove methods read that map
 * to route back to the same provider.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.preload.PreloadSuccessInteractionAdModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Only one instance exists, reached through get(), so every field below is shared by all callers
 * and each new start call replaces the listener or context that an earlier call stored.
 */
public final class XzInteractionAdHelper extends XzAbsAdHelper {
    /**
     * Listener for the immediate-load flow. startLoadInteractionAd sets it, the load methods pass
     * it to the provider, and loadSdkAd and the Activity checks call its onAdError when the list
     * runs out or the Activity is gone.
     */
    public IXzInterstitialAdListener mAdListener = null;
    /**
     * Weak reference, so a helper that lives as long as its holder class does not keep the preload
     * Context from being collected. If the Context has been cleared, the preload methods report
     * ad_app_error and fail the preload.
     */
    public WeakReference<Context> mContext = null;

    /**
     * Listener for the preload flow. startPreloadInteractionAd replaces it, and a preload success
     * or the end of the list calls preloadSuccess or preloadFailed on whichever listener was
     * stored last.
     */
    public IXzPreloadInteractionAdResultListener mPreloadAdListener;

    /**
     * Keyed by the ad bean's location code. Each value holds the platform type string whose
     * preload succeeded, plus the bean it used. A later successful preload for the same location
     * code replaces the earlier entry. The field is public and can be reassigned, so the readers
     * below recreate it when it is null.
     */
    public Map<String, PreloadSuccessInteractionAdModel> mPreloadInteractionAdMap = new HashMap<>();

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private XzInteractionAdHelper() {}

    /**
     * Returns the single instance held by the nested holder class.
     */
    public static XzInteractionAdHelper get() {
        return XzInteractionAdHelperHolder.HOLDER;
    }

    /**
     * Holder idiom: the JVM initializes HOLDER the first time this class is touched, which is the
     * first get() call, and class initialization runs once even across threads.
     */
    public static class XzInteractionAdHelperHolder {
        public static final XzInteractionAdHelper HOLDER = new XzInteractionAdHelper();
    }

    /**
     * Starts an immediate load. It stores the Activity and listener, then either asks the base
     * class for the ad configuration or fails at once with code 10000 when the union SDK is not
     * initialized.
     */
    public void startLoadInteractionAd(Activity activity, XzInteractionAdSettingModel settingModel, IXzInterstitialAdListener adListener) {
        // Weak reference read by the load methods, which refuse to request if it is cleared or the
        // Activity is finishing.
        mActivity = new WeakReference<>(activity);
        mAdListener = adListener;
        // Each new request restarts at the first configured source. The index is the same
        // inherited field the preload flow uses, so starting one flow resets the other's position.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("INTERSTITIAL", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // A failed configuration request is reported with the preload flag false and
                    // the inherited mAdSourceListEmptyTarget, because no ad bean exists yet at
                    // this point.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false,
                            null, mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", errorMsg);
                    // A null listener is allowed. The failure is then only reported, not
                    // delivered.
                    if (adListener != null) {
                        adListener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            if (adListener != null) {
                // The report is sent only when a listener was given, because it sits inside the
                // null check, and the error text sent to the listener is the XzAdError's string
                // form.
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", false,
                        null, 0L, "union_sdk_init_error", adError.toString());
                adListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Same shape as startLoadInteractionAd, but for preloading. It keeps a Context instead of an
     * Activity, sends reports with the preload flag true, and signals failure through
     * preloadFailed.
     */
    public void startPreloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener adListener) {
        // The preload methods read this Context when they call the provider's preload. An Activity
        // is not needed until the ad is shown.
        mContext = new WeakReference<>(context);
        loadAdIndex = 0;
        mPreloadAdListener = adListener;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            requestAdInfo("INTERSTITIAL", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Reported with the preload flag set to true so that it is told apart from the
                    // immediate-load failure at the same stage.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                            null, mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", errorMsg);
                    if (adListener != null) {
                        adListener.preloadFailed(errorMsg);
                    }
                }
            });
        } else {
            if (adListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                        null, 0L, "union_sdk_init_error", adError.toString());
                adListener.preloadFailed(adError.toString());
            }
        }
    }


    /**
     * Shows an ad that was preloaded earlier for adLocationCode. It looks up which platform
     * succeeded and hands the stored bean to that provider. Every failure here ends in
     * adListener.onAdError, except an unusable Activity, which is only reported.
     */
    public void startShowPreloadInteractionAd(Activity activity, String adLocationCode, IXzInterstitialAdListener adListener) {
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // The map is only null if outside code cleared the public field. It is recreated so
            // that later preloads can record into it, but it is empty, so this call can only fail.
            if (mPreloadInteractionAdMap == null) {
                mPreloadInteractionAdMap = new HashMap<>();
                if (adListener != null) {
                    adListener.onAdError("未找到预加载的广告数据");
                }
            } else {
                // No entry means nothing was preloaded successfully for this location code, or it
                // was never requested.
                PreloadSuccessInteractionAdModel preloadSuccessInteractionAdModel = mPreloadInteractionAdMap.get(adLocationCode);
                if (preloadSuccessInteractionAdModel != null) {
                    String preloadSuccessAdType = preloadSuccessInteractionAdModel.getPreloadSuccessAdType();
                    AdSourceResponse.DataBean.SourceInfoListBean adBean = preloadSuccessInteractionAdModel.getAdBean();
                    // The type string was written by one of the preload success callbacks, so it
                    // is one of the five literals handled below unless the map was filled from
                    // outside.
                    switch (preloadSuccessAdType) {
                        case "pangle":
                            //穿山甲SDK预加载
                            showPreloadCsjSdkInteraction(activity, adLocationCode, adBean, adListener);
                            break;
                        case "baidu":
                            //百度SDK预加载
                            showPreloadBdSdkInteraction(activity, adLocationCode, adBean, adListener);
                            break;
                        case "tencent":
                            //广点通SDK预加载
                            showPreloadGdtSdkInteraction(activity, adLocationCode, adBean, adListener);
                            break;
                        case "kuaishou":
                            //快手SDK预加载
                            showPreloadKsSdkInteraction(activity, adLocationCode, adBean, adListener);
                            break;
                        case "stt":
                            //stt SDK预加载
                            showPreloadSttSdkInteraction(activity, adLocationCode, adBean, adListener);
                            break;
                        // Any other type string has no provider here; the unknown value is
                        // included in the error text.
                        default:
                            if (adListener != null) {
                                adListener.onAdError("未找到预加载的广告资源: " + preloadSuccessAdType);
                            }
                            break;
                    }
                } else {
                    // Reached when there is no entry for the location code; the message names the
                    // null model.
                    if (adListener != null) {
                        adListener.onAdError("未找到预加载的广告数据preloadSuccessInteractionAdModel=null");
                    }
                }
            }
        } else {
            // Unlike the load path, this uninitialized-SDK report is flagged as preload, since it
            // concerns showing a preloaded ad.
            if (adListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                        null, 0L, "union_sdk_init_error", adError.toString());
                adListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * Forwards to the pangle provider only with a live, non-finishing Activity. Otherwise it
     * reports ad_error with the stored bean, and adListener is not called in that branch.
     */
    private void showPreloadCsjSdkInteraction(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        if (activity != null && !activity.isFinishing()) {
            //穿山甲SDK预加载显示
            XzCsjAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, adListener);
        } else {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_error", "穿山甲预加载显示插屏:Activity异常");
        }
    }

    /**
     * Same Activity guard and reporting as the pangle variant, routed to the baidu provider.
     */
    private void showPreloadBdSdkInteraction(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        if (activity != null && !activity.isFinishing()) {
            //百度SDK预加载显示
            XzBdAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, adListener);
        } else {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_error", "百度预加载显示插屏:Activity异常");
        }
    }

    /**
     * Same Activity guard and reporting as the pangle variant, routed to the tencent provider.
     */
    private void showPreloadGdtSdkInteraction(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        if (activity != null && !activity.isFinishing()) {
            //广点通SDK预加载显示
            XzGdtAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, adListener);
        } else {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_error", "广点通预加载显示插屏:Activity异常");
        }
    }

    /**
     * Same Activity guard and reporting as the pangle variant, routed to the kuaishou provider.
     */
    private void showPreloadKsSdkInteraction(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        if (activity != null && !activity.isFinishing()) {
            //快手SDK预加载显示
            XzKsAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, adListener);
        } else {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_error", "快手预加载显示插屏:Activity异常");
        }
    }

    /**
     * Same Activity guard and reporting as the pangle variant, routed to the stt provider.
     */
    private void showPreloadSttSdkInteraction(Activity activity, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        if (activity != null && !activity.isFinishing()) {
            //stt SDK预加载显示
            XzSttAdProvider.get().showPreloadInteractionAd(activity, adLocationCode, adBean, adListener);
        } else {
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_error", "stt预加载显示插屏:Activity异常");
        }
    }


    /**
     * Tries the configured entry at loadAdIndex for either flow. isPreload picks preload* over
     * load* methods and decides which listener hears about an empty or exhausted list.
     */
    @Override
    public void loadSdkAd(String adLocationCode, boolean isPreload) {
        try {
            // All selection and provider calls run on the main looper, so loadAdIndex and
            // mAdConfig are read when the posted task runs, not when loadSdkAd is called.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                // The index must be below the list size. For example, with three entries, indexes
                // 0, 1 and 2 dispatch a request, and index 3 falls to the else branch as an
                // exhausted list.
                if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                    AdSourceResponse.DataBean.SourceInfoListBean adBean = mAdConfig.getAdLists().get(loadAdIndex);
                    // A null entry ends the task without a request, a reload or a listener call.
                    if (adBean != null) {
                        // Copies the config-level target and location code onto the bean before
                        // dispatch. The location code later becomes the preload map key, and the
                        // target's hash code is the text key for the request log.
                        adBean.setTarget(mAdConfig.getTarget());
                        adBean.setAdLocationCode(mAdConfig.getAdLocationCode());
                        switch (adBean.getPlatformType()) {
                            case "pangle":
                                // Opens the request log for this target with a start entry. Later
                                // failure or success entries are added under the same target hash
                                // text, and the success path reports the log and then removes the
                                // key.
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "pangle", "INTERSTITIAL", "开始请求: ");
                                if (isPreload) {
                                    //穿山甲SDK预加载
                                    preloadCsjSdkInteraction(adBean);
                                } else {
                                    //穿山甲插屏广告SDK
                                    loadCsjSdkInteraction(adBean);
                                }
                                break;
                            case "baidu":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "baidu", "INTERSTITIAL", "开始请求: ");
                                if (isPreload) {
                                    //百度SDK预加载
                                    preloadBdSdkInteraction(adBean);
                                } else {
                                    //百度插屏广告SDK
                                    loadBdSdkInteraction(adBean);
                                }
                                break;
                            case "tencent":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "tencent", "INTERSTITIAL", "开始请求: ");
                                if (isPreload) {
                                    //广点通SDK预加载
                                    preloadGdtSdkInteraction(adBean);
                                } else {
                                    //广点通插屏广告SDK
                                    loadGdtSdkInteraction(adBean);
                                }
                                break;
                            case "kuaishou":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "kuaishou", "INTERSTITIAL", "开始请求: ");
                                if (isPreload) {
                                    //快手SDK预加载
                                    preloadKsSdkInteraction(adBean);
                                } else {
                                    //快手插屏广告SDK
                                    loadKsSdkInteraction(adBean);
                                }
                                break;
                            case "stt":
                                addReportLogToMap("" + adBean.getTarget().hashCode(), adBean.getCodeId(), "ad_request_start", "stt", "INTERSTITIAL", "开始请求: ");
                                if (isPreload) {
                                    //stt SDK预加载
                                    preloadSttSdkInteraction(adBean);
                                } else {
                                    //stt插屏广告SDK
                                    loadSttSdkInteraction(adBean);
                                }
                                break;
                            // An unsupported platform type is skipped without a request.
                            default:
                                JkLogUtils.d(adBean.getPlatformType() + "不支持插屏" + (isPreload ? "预加载" : "") + "广告,开始请求下一个广告");
                                // Passes isPreload through so that the next attempt stays in the
                                // same flow.
                                reloadSdkAd("INTERSTITIAL", isPreload);
                                break;
                        }
                    }
                } else {
                    // Reached when the config is missing, its list is null or empty, or every
                    // entry has been tried.
                    JkLogUtils.d("广告数组请求完成,没有请求到插屏广告");
                    XzAdError adError = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到插屏广告]");
                    if (mAdConfig != null) {
                        // With no entries there is no bean to attach, so the bare error string is
                        // reported instead of a request log.
                        if (mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() == 0) {
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", isPreload,
                                    null, 0L, "ad_request_location_failed", adError.toString());
                        } else {
                            // The first entry stands in for the location when the list is
                            // non-empty. Its target hash keys the final log entry, the accumulated
                            // log JSON is reported, and that key is then removed.
                            AdSourceResponse.DataBean.SourceInfoListBean defaultDataBean = mAdConfig.getAdLists().get(0);
                            String adRequestLogKey = "" + defaultDataBean.getTarget().hashCode();
                            addReportLogToMap(adRequestLogKey, "" + defaultDataBean.getCodeId(), "ad_request_location_failed", "", "INTERSTITIAL", "请求结束: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", isPreload,
                                    defaultDataBean, 0L, "ad_request_location_failed",
                                    getAdRequestLogJson());
                            removeAdRequestLogByKey(adRequestLogKey);
                        }
                    } else {
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", isPreload,
                                null, 0L, "ad_request_location_failed", adError.toString());
                    }
                    //广告数组请求完毕
                    if (isPreload) {
                        // Exactly one listener kind is told, chosen by isPreload, so a preload
                        // that runs out never reaches mAdListener, and a normal load that runs out
                        // never reaches mPreloadAdListener.
                        if (mPreloadAdListener != null) {
                            mPreloadAdListener.preloadFailed(adError.toString());
                        }
                    } else {
                        if (mAdListener != null) {
                            mAdListener.onAdError(adError.toString());
                        }
                    }
                }
            });

        } catch (Exception e) {
            // The try only covers creating the Handler and posting. The posted body runs later on
            // the main thread, outside this catch.
            e.printStackTrace();
        }
    }

    /**
     * Passes 30 to the release method of the baidu, tencent, pangle and stt providers, in that
     * order.
     */
    public void release() {
        XzBdAdProvider.get().release(30);
        XzGdtAdProvider.get().release(30);
        XzCsjAdProvider.get().release(30);
        XzSttAdProvider.get().release(30);
    }

    //百度插屏广告预加载 插屏广告SDK请求
    private void preloadBdSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Fails this preload outright with code 20000 when there is no Context. It reports
        // ad_app_error and calls preloadFailed without moving on to another entry.
        if (mContext == null || mContext.get() == null) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度预加载插屏广告:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        } else {
            // The baidu provider preloads with the stored Context, and its callback drives either
            // the next attempt or the map record.
            XzBdAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 百度 预加载 插屏广告 --> error: " + errorMsg);
                    // A failure is only added to the request log, not reported on its own.
                    // reloadSdkAd is then called with the preload flag, so the chain continues in
                    // preload mode.
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "baidu", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 百度 预加载 插屏广告 -->成功");
                    // The public map may have been cleared from outside, so it is recreated before
                    // recording.
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // Recorded under the location code that loadSdkAd copied onto the bean, with
                    // the literal baidu, so that show, check and remove later route to the baidu
                    // provider.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("baidu", adBean));
                    // The log key is the target hash code formatted as a decimal string for the
                    // default locale.
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "baidu", "INTERSTITIAL", "请求成功: ");
                    // The success entry is added first, then the log JSON is reported, and only
                    // after that is the key removed. Every success path below keeps this order.
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                    // The listener is told only after the map entry exists, so a show call made
                    // from inside preloadSuccess finds the ad.
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    //穿山甲预加载 插屏广告SDK请求
    private void preloadCsjSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The pangle preload uses error code 30000 for a missing Context. Otherwise it follows the
        // baidu preload step for step.
        if (mContext == null || mContext.get() == null) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲预加载插屏广告:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        } else {
            // Same callback contract as the baidu preload, sending requests to the pangle
            // provider.
            XzCsjAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 穿山甲 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "pangle", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 穿山甲 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // Stored with the literal pangle, which startShowPreloadInteractionAd maps
                    // back to the pangle provider.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("pangle", adBean));
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "pangle", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    //广点通预加载 插屏广告SDK请求
    private void preloadGdtSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The tencent preload uses error code 50000 for a missing Context.
        if (mContext == null || mContext.get() == null) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通预加载插屏广告:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        } else {
            // Same callback contract as the baidu preload, sending requests to the tencent
            // provider.
            XzGdtAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 广点通 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "tencent", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 广点通 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // Stored with the literal tencent, matching the show, check and remove
                    // switches.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("tencent", adBean));
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "tencent", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    //快手预加载 插屏广告SDK请求
    private void preloadKsSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The kuaishou preload uses error code 40000 for a missing Context.
        if (mContext == null || mContext.get() == null) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手预加载插屏广告:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        } else {
            // Same callback contract as the baidu preload, sending requests to the kuaishou
            // provider.
            XzKsAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 ks 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "kuaishou", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 ks 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // Stored with the literal kuaishou, matching the show, check and remove
                    // switches.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("kuaishou", adBean));
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "kuaishou", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }

    //stt SDK预加载
    private void preloadSttSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The stt preload uses error code 60000 for a missing Context.
        if (mContext == null || mContext.get() == null) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [stt预加载插屏广告:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", true,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mPreloadAdListener != null) {
                mPreloadAdListener.preloadFailed(adError.toString());
            }
        } else {
            // Same callback contract as the baidu preload, sending requests to the stt provider.
            XzSttAdProvider.get().preloadInteractionExpressAd(mContext.get(), adBean, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 stt 预加载 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "stt", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL", true);
                }

                @Override
                public void requestSuccess() {
                    JkLogUtils.d("请求 stt 预加载 插屏广告 -->成功");
                    if (mPreloadInteractionAdMap == null) {
                        mPreloadInteractionAdMap = new HashMap<>();
                    }
                    // Stored with the literal stt, matching the show, check and remove switches.
                    mPreloadInteractionAdMap.put(adBean.getAdLocationCode(), new PreloadSuccessInteractionAdModel("stt", adBean));
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "stt", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", true,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                    if (mPreloadAdListener != null) {
                        mPreloadAdListener.preloadSuccess();
                    }
                }
            });
        }
    }


    //穿山甲 插屏广告SDK请求
    private void loadCsjSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // Immediate loads need a live Activity that is not finishing. Otherwise it fails with code
        // 30000 straight to mAdListener without trying another entry.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲插屏广告:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        } else {
            // mAdListener is handed to the provider together with the request callback. The
            // success branch below only reports and never calls the listener itself.
            XzCsjAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 穿山甲 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "pangle", "INTERSTITIAL", errorMsg);
                    // This is the form without a preload flag, used by every immediate-load
                    // failure.
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    // Success here only closes the request log. It does not record anything in the
                    // preload map, because the ad belongs to the immediate flow.
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "pangle", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", false,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                }
            });
        }
    }

    //百度 插屏广告SDK请求
    private void loadBdSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The baidu load uses code 20000 when the Activity is unusable. Otherwise it mirrors the
        // pangle load.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(20000, "请求广告失败: [百度插屏广告:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        } else {
            XzBdAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 百度 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "baidu", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "baidu", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", false,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                }
            });
        }
    }

    //广点通 插屏广告SDK请求
    private void loadGdtSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The tencent load uses code 50000 when the Activity is unusable. Otherwise it mirrors the
        // pangle load.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通插屏广告:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        } else {
            XzGdtAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 广点通 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "tencent", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "tencent", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", false,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                }
            });
        }
    }

    //快手 插屏广告SDK请求
    private void loadKsSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The kuaishou load uses code 40000 when the Activity is unusable. Otherwise it mirrors
        // the pangle load.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手插屏广告:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        } else {
            XzKsAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 Ks 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "kuaishou", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "kuaishou", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", false,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                }
            });
        }
    }

    //stt SDK请求
    private void loadSttSdkInteraction(AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        // The stt load uses code 60000 when the Activity is unusable. Otherwise it mirrors the
        // pangle load.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [Stt插屏广告:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_interstitial", false,
                    adBean, 0L, "ad_app_error", adError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(adError.toString());
            }
        } else {
            XzSttAdProvider.get().loadInteractionExpressAd(mActivity.get(), adBean, mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    JkLogUtils.d("请求 Stt 插屏广告 --> error: " + errorMsg);
                    addReportLogToMap("" + adBean.getTarget().hashCode(), "" + adBean.getCodeId(), "ad_request_failed", "stt", "INTERSTITIAL", errorMsg);
                    reloadSdkAd("INTERSTITIAL");
                }

                @Override
                public void requestSuccess() {
                    String adRequestLogKey = String.format(Locale.getDefault(), "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(adRequestLogKey, "" + adBean.getCodeId(), "ad_request_success", "stt", "INTERSTITIAL", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("INTERSTITIAL", false,
                            adBean, 0L, "ad_request_success",
                            getAdRequestLogJson());
                    removeAdRequestLogByKey(adRequestLogKey);
                }
            });
        }
    }

    /**
     * Asks the provider that preloaded adLocationCode to drop its stored ad. This method reads the
     * map entry but does not remove it, so the entry stays for later check and show calls.
     */
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode) {
        if (mPreloadInteractionAdMap == null) {
            mPreloadInteractionAdMap = new HashMap<>();
        } else {
            // A missing entry or an unknown type string leaves everything unchanged and reports
            // nothing.
            PreloadSuccessInteractionAdModel preloadSuccessInteractionAdModel = mPreloadInteractionAdMap.get(adLocationCode);
            if (preloadSuccessInteractionAdModel != null) {
                String preloadSuccessAdType = preloadSuccessInteractionAdModel.getPreloadSuccessAdType();
                AdSourceResponse.DataBean.SourceInfoListBean adBean = preloadSuccessInteractionAdModel.getAdBean();
                switch (preloadSuccessAdType) {
                    case "pangle":
                        //穿山甲SDK移除
                        removeCsjHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                        break;
                    case "baidu":
                        //百度SDK移除
                        removeBdHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                        break;
                    case "tencent":
                        //广点通SDK移除
                        removeGdtHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                        break;
                    case "kuaishou":
                        //快手SDK预加载移除
                        removeKsHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                        break;
                    case "stt":
                        //stt SDK预加载移除
                        removeSttHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Forwards to the pangle provider with the stored bean.
     */
    private void removeCsjHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //穿山甲SDK预加载移除
        XzCsjAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Forwards to the baidu provider with the stored bean.
     */
    private void removeBdHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //百度SDK预加载移除
        XzBdAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Forwards to the tencent provider with the stored bean.
     */
    private void removeGdtHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //广点通SDK预加载移除
        XzGdtAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Forwards to the kuaishou provider with the stored bean.
     */
    private void removeKsHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //快手SDK预加载移除
        XzKsAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Forwards to the stt provider with the stored bean.
     */
    private void removeSttHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //stt SDK预加载移除
        XzSttAdProvider.get().removeHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }


    /**
     * Returns whether a preloaded ad for adLocationCode can be used. The map entry only says which
     * provider to ask, and that provider's own check gives the answer.
     */
    public boolean startHasCheckPreloadInteractionAd(String adLocationCode) {
        if (mPreloadInteractionAdMap == null) {
            mPreloadInteractionAdMap = new HashMap<>();
        } else {
            // When an entry exists, the provider decides the result, so an entry can still produce
            // false.
            PreloadSuccessInteractionAdModel preloadSuccessInteractionAdModel = mPreloadInteractionAdMap.get(adLocationCode);
            if (preloadSuccessInteractionAdModel != null) {
                String preloadSuccessAdType = preloadSuccessInteractionAdModel.getPreloadSuccessAdType();
                AdSourceResponse.DataBean.SourceInfoListBean adBean = preloadSuccessInteractionAdModel.getAdBean();
                switch (preloadSuccessAdType) {
                    case "pangle":
                        //穿山甲SDK预加载查询是否有预加载广告
                        return checkCsjHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    case "baidu":
                        //百度SDK预加载查询是否有预加载广告
                        return checkBdHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    case "tencent":
                        //广点通SDK预加载查询是否有预加载广告
                        return checkGdtHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    case "kuaishou":
                        //快手SDK预加载查询是否有预加载广告
                        return checkKsHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    case "stt":
                        //stt SDK预加载查询是否有预加载广告
                        return checkSttHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
                    default:
                        break;
                }
            }
        }
        // Reached when the map was null and has just been recreated, when there is no entry, or
        // when the type string is unknown.
        return false;
    }

    /**
     * Pangle provider's answer for this location code and bean, returned unchanged.
     */
    private boolean checkCsjHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //穿山甲SDK预加载查询是否有预加载广告
        return XzCsjAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Baidu provider's answer, returned unchanged.
     */
    private boolean checkBdHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //百度SDK预加载查询是否有预加载广告
        return XzBdAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Tencent provider's answer, returned unchanged.
     */
    private boolean checkGdtHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //广点通SDK预加载查询是否有预加载广告
        return XzGdtAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Kuaishou provider's answer, returned unchanged.
     */
    private boolean checkKsHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //快手SDK预加载查询是否有预加载广告
        return XzKsAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }

    /**
     * Stt provider's answer, returned unchanged.
     */
    private boolean checkSttHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        //stt SDK预加载查询是否有预加载广告
        return XzSttAdProvider.get().checkHasPreloadInteractionAdByLocationCode(adLocationCode, adBean);
    }
}
