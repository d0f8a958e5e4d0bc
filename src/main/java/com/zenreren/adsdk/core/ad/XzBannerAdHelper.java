/*
 * Runs the banner waterfall on a single shared helper instance. startLoadBannerAd stores the
 * activity and container as weak references, keeps the listener and resets loadAdIndex. If the
 * union SDK is initialized, it asks the base class for the config, and the base class then calls
 * loadSdkAd. loadSdkAd posts to the main thread, takes the source at loadAdIndex and passes it to
 * the Baidu, Tencent or Pangle loader according to its platform type. A provider failure calls
 * reloadSdkAd to try the next source, and running past the end of the list reports a combined
 * failure to the listener. Because the instance is shared, a new start call replaces the previous
 * container and listener.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;

/**
 * @description 横幅   请求策略管理
 * 1.申请广告配置
 * 2.根据广告配置来顺序, 逐个广告商的去获取广告
 */
public final class XzBannerAdHelper extends XzAbsAdHelper {

    /**
     * Held weakly, so the helper does not keep the view alive. Each loader checks that the
     * container is still present before using it.
     */
    public WeakReference<ViewGroup> mAdContainer = null;                               // 广告容器
    public IXzBannerAdListener mAdListener = null;                               // 广告的回调接口

    /**
     * The holder class creates the single instance on first use of get().
     */
    public static class XzBannerAdHelperHolder {
        public static final XzBannerAdHelper HOLDER = new XzBannerAdHelper();
    }

    public static XzBannerAdHelper get() {
        return XzBannerAdHelper.XzBannerAdHelperHolder.HOLDER;
    }

    private XzBannerAdHelper() {
    }

    /**
     * 按配置顺序加载当前索引对应的广告商广告
     *
     * @param adSourceType 广告商类型
     * @param isPreloadAd  是否预加载
     */
    @Override
    public void loadSdkAd(String adSourceType, boolean isPreloadAd) {
        try {
            // Posting to the main looper runs the source selection and the provider call on the UI
            // thread. Because the work is posted and runs later, exceptions thrown inside it are
            // not caught by the surrounding try.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mAdConfig != null &&
                        mAdConfig.getAdLists() != null &&
                        mAdConfig.getAdLists().size() > loadAdIndex) {
                    AdSourceResponse.DataBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);
                    // A null entry ends the chain without a sound: no provider is called, the
                    // index stays the same and the listener is not told.
                    if (bean != null) {
                        // The config-level target is copied onto the entry before it is passed to
                        // a provider.
                        bean.setTarget(mAdConfig.getTarget());
                        switch (bean.getPlatformType()) {
                            case "baidu":
                                loadBdSdkBanner(bean);
                                break;
                            case "tencent":
                                loadGdtSdkBanner(bean);
                                break;
                            case "pangle":
                                loadCsjSdkBanner(bean);
                                break;
                            // A platform type with no banner loader here is skipped by moving to
                            // the next entry.
                            default:
                                JkLogUtils.d(bean.getPlatformType() + "不支持Banner广告,开始请求下一个广告");
                                reloadSdkAd("BANNER");
                                break;
                        }
                    }
                } else {
                    // 组合广告代码请求结束
                    XzAdError adError = new XzAdError(80000, "组合请求失败: [广告数组请求完成,没有请求到Banner广告]");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false, null,
                            0L, "ad_request_location_failed", adError.toString());
                    JkLogUtils.d(adError.toString());
                    if (this.mAdListener != null) {
                        this.mAdListener.onAdError(adError.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放Banner广告资源
     */
    public void release() {
        // Releases through all four providers with the same argument, including the stt provider
        // that loadSdkAd never selects.
        XzBdAdProvider.get().release(20);
        XzGdtAdProvider.get().release(20);
        XzCsjAdProvider.get().release(20);
        XzSttAdProvider.get().release(20);
    }

    /**
     * 初始化配置, 请求广告
     *
     * @param activity           上下文
     * @param bannerAdSettings   请求广告所需数据
     * @param adContainer        展示广告容器
     * @param adListener         广告回调接口
     */
    public void startLoadBannerAd(Activity activity,
                                  XzBannerAdSettingModel bannerAdSettings,
                                  ViewGroup adContainer,
                                  final IXzBannerAdListener adListener) {
        this.mActivity = new WeakReference<>(activity);
        this.mAdContainer = new WeakReference<>(adContainer);
        this.mAdListener = adListener;
        // Resetting the index before the config request makes the new waterfall start at the first
        // source.
        this.loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {// 联盟sdk是否初始化
            requestAdInfo("BANNER", bannerAdSettings, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Config failures are reported with the empty-list target, which is null
                    // unless the backend returned an empty source list.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false,
                            null, mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", errorMsg);
                    if (adListener != null) {
                        adListener.onAdError(errorMsg);
                    }
                }
            });
        } else {
            // With no listener, an uninitialized union SDK is neither reported nor signalled.
            if (adListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false,
                        null, 0L, "union_sdk_init_error", adError.toString());
                adListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * bd sdk 横幅
     */
    private void loadBdSdkBanner(AdSourceResponse.DataBean.SourceInfoListBean sourceInfo) {
        // The activity must still exist and not be finishing, and the container must still be
        // referenced. Otherwise the chain stops here with an app error instead of trying the next
        // source.
        if (this.mActivity != null
                && this.mAdContainer != null
                && this.mActivity.get() != null
                && !this.mActivity.get().isFinishing()
                && this.mAdContainer.get() != null) {
            XzBdAdProvider.get().loadBannerAd(this.mActivity.get(), sourceInfo, this.mAdContainer.get(), this.mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("开始请求 百度 Banner广告 --> error: " + error);
                    // A Baidu load failure moves on to the next source rather than notifying the
                    // listener.
                    reloadSdkAd("BANNER");
                }
            });
        } else {
            XzAdError adError = new XzAdError(20000, "请求百度Banner广告失败: [Activity为空或者Container为空]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false,
                    null, 0L, "ad_app_error", adError.toString());
            if (this.mAdListener != null) {
                this.mAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 穿山甲 sdk 横幅
     */
    private void loadCsjSdkBanner(AdSourceResponse.DataBean.SourceInfoListBean sourceInfo) {
        // Uses the same guard and failure handling as the Baidu loader, but with the Pangle
        // provider and its own error code.
        if (mActivity != null
                && this.mAdContainer != null
                && this.mActivity.get() != null
                && !this.mActivity.get().isFinishing()
                && this.mAdContainer.get() != null) {
            XzCsjAdProvider.get().loadBannerAd(this.mActivity.get(), sourceInfo, this.mAdContainer.get(), this.mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorTAG) {
                    JkLogUtils.d("开始请求 穿山甲 Banner广告 --> error: " + errorTAG);
                    reloadSdkAd("BANNER");
                }
            });
        } else {
            XzAdError adError = new XzAdError(30000, "请求穿山甲Banner广告失败: [Activity为空或者Container为空]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false,
                    null, 0L, "ad_app_error", adError.toString());
            if (this.mAdListener != null) {
                this.mAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 腾讯 sdk 横幅
     */
    private void loadGdtSdkBanner(AdSourceResponse.DataBean.SourceInfoListBean sourceInfo) {
        // Uses the same guard and failure handling as the Baidu loader, but with the Tencent
        // provider and its own error code.
        if (mActivity != null
                && this.mAdContainer != null
                && this.mActivity.get() != null
                && !this.mActivity.get().isFinishing()
                && this.mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadBannerAd(this.mActivity.get(), sourceInfo, this.mAdContainer.get(), this.mAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("开始请求 广点通 Banner广告 --> error: " + error);
                    reloadSdkAd("BANNER");
                }
            });
        } else {
            XzAdError adError = new XzAdError(50000, "请求广点通Banner广告失败: [Activity为空或者Container为空]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_banner", false,
                    null, 0L, "ad_app_error", adError.toString());
            if (this.mAdListener != null) {
                this.mAdListener.onAdError(adError.toString());
            }
        }
    }
}
