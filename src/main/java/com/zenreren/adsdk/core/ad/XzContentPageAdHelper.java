/*
 * Loads a content page ad from the configured sources on a single shared helper instance.
 * startLoadContentPageAd keeps the listener and resets loadAdIndex. If the union SDK is
 * initialized, it requests the config through the base class, which calls loadSdkAd on success.
 * loadSdkAd posts to the main thread and passes the entry at loadAdIndex, together with the
 * listener, to the KS provider.
 */
package com.zenreren.adsdk.core.ad;

import android.os.Handler;
import android.os.Looper;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

/**
 * @description 信息流内容页广告   请求策略管理
 * 1.申请广告配置
 * 2.根据广告配置来顺序, 逐个广告商的去获取广告
 */
public class XzContentPageAdHelper extends XzAbsAdHelper {

    public IXzKsContentPageAdListener mContentPageAdListener = null;          // 广告的回调接口

    public static class XzContentPageAdHelperHolder {
        public static final XzContentPageAdHelper HOLDER = new XzContentPageAdHelper();
    }

    public static XzContentPageAdHelper get() {
        return XzContentPageAdHelperHolder.HOLDER;
    }

    private XzContentPageAdHelper() {
    }

    /**
     * 加载当前索引对应的内容页广告
     *
     * @param adSourceType 广告商类型
     * @param isPreloadAd  是否预加载
     */
    @Override
    public void loadSdkAd(String adSourceType, boolean isPreloadAd) {
        // Every entry goes to the KS provider whatever its platform type, and no failure callback
        // is passed, so nothing in this class moves loadAdIndex past the first source. An empty
        // list or a null entry produces no listener call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdConfig != null &&
                    mAdConfig.getAdLists() != null &&
                    mAdConfig.getAdLists().size() > loadAdIndex) {
                AdSourceResponse.DataBean.SourceInfoListBean bean = mAdConfig.getAdLists().get(loadAdIndex);
                if (bean != null) {
                    bean.setTarget(mAdConfig.getTarget());
                    loadKsSdkContentPageAd(bean);
                }
            }
        });
    }

    /**
     * 初始化配置, 请求广告
     *
     * @param contentPageAdSettings     请求广告所需数据
     * @param contentPageAdListener     广告回调接口
     */
    public void startLoadContentPageAd(XzContentPageAdSettingModel contentPageAdSettings,
                                       final IXzKsContentPageAdListener contentPageAdListener) {
        this.mContentPageAdListener = contentPageAdListener;
        // Resetting the index makes each start use the first configured source.
        this.loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {// 联盟sdk是否初始化
            requestAdInfo("KS_CONTENT_PAGE", contentPageAdSettings, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String errorMsg) {
                    // Config failures are reported with the empty-list target, which is set only
                    // when the backend answered with no sources.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page", false,
                            null, mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", errorMsg);
                    if (contentPageAdListener != null) {
                        contentPageAdListener.onLoadError(errorMsg);
                    }
                }
            });
        } else {
            // Without a listener, an uninitialized union SDK produces no report.
            if (contentPageAdListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_ks_content_page", false,
                        null, 0L, "union_sdk_init_error", adError.toString());
                contentPageAdListener.onLoadError(adError.toString());
            }
        }
    }

    /**
     * ks sdk 内容页
     */
    private void loadKsSdkContentPageAd(AdSourceResponse.DataBean.SourceInfoListBean sourceInfo) {
        XzKsAdProvider.get().loadKsContentPageAd(sourceInfo, this.mContentPageAdListener);
    }
}
