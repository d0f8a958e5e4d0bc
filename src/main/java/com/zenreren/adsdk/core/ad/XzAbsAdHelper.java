/*
 * Base for the ad-type helpers that fetch an ad configuration from the backend and then try the ad
 * sources it lists one after another. requestAdInfo posts the settings as JSON and retries
 * transport failures. When the backend returns a non-empty source list, it replaces mAdConfig and
 * calls the subclass's loadSdkAd; any other outcome goes to the caller's IXzAdRequestCallback.
 * Subclasses load the entry at loadAdIndex, and reloadSdkAd increments that index and loads again,
 * which is how the chain moves to the next source. A separate map collects per-key request failure
 * records that can be serialized to JSON.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.report.XzAdRequestFailedModel;
import com.zenreren.adsdk.net.AppUrl;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class XzAbsAdHelper {
    // 广告请求错误日志记录Map
    // key = 记录key,value = 对应的广告商请求错误对象集合
    public Map<String, List<XzAdRequestFailedModel>> mAdRequestLogRecordMap = new HashMap<>();
    public WeakReference<Activity> mActivity;                                        // 上下文
    /**
     * Counts retries of the config request made from onReqFail. It is reset to 0 on any HTTP
     * success and when retrying gives up, and it is shared by every request made on this instance.
     */
    public final AtomicInteger netReqRetryCount = new AtomicInteger(0);                     // 广告配置接口请求重试次数
    public XzAdConfig mAdConfig = new XzAdConfig();                                  // 广告策略model
    /**
     * Index into mAdConfig.getAdLists() of the source being tried. Subclasses reset it to 0 when a
     * new load starts and reloadSdkAd increments it, so once it equals the list size there are no
     * sources left.
     */
    public int loadAdIndex = 0;                                                      // 当前加载到第几个广告
    /**
     * Target returned with an empty source list, kept so the caller's failure report can include
     * it. It is cleared at the start of each requestAdInfo, so a target from an earlier request is
     * not reported.
     */
    public Map<String, Object> mAdSourceListEmptyTarget = null;        // 广告配置信息-广告源列表是空的target

    public abstract void loadSdkAd(String adSourceType, boolean isPreloadAd);

    /**
     * 广告请求错误日志记录
     *
     * @param recordKey           记录key
     * @param adPosCodeId         广告源的codeId
     * @param adRequestResultType 广告请求结果类型
     * @param adType              广告类型
     * @param adSourceType        广告商类型
     * @param adRequestMsg        请求错误msg
     */
    public void addReportLogToMap(String recordKey, String adPosCodeId, String adRequestResultType, String adType, String adSourceType, String adRequestMsg) {
        // A null map is replaced with a new one rather than failing.
        if (mAdRequestLogRecordMap == null) {
            mAdRequestLogRecordMap = new HashMap<>();
        }
        // A null recordKey records nothing. A null argument is stored as the text "null" because
        // each value is concatenated onto a string, and the time is taken when the record is
        // added.
        if (recordKey != null) {
            List<XzAdRequestFailedModel> adRequestFailedList = mAdRequestLogRecordMap.get(recordKey);
            if (adRequestFailedList != null) {
                XzAdRequestFailedModel requestFailedModel = new XzAdRequestFailedModel();
                requestFailedModel.setAdRequestResultType("" + adRequestResultType);
                requestFailedModel.setAdType("" + adType);
                requestFailedModel.setAdRequestTime(System.currentTimeMillis());
                requestFailedModel.setAdSourceType("" + adSourceType);
                requestFailedModel.setAdPosCodeId("" + adPosCodeId);
                requestFailedModel.setAdRequestMsg("" + adRequestMsg);
                adRequestFailedList.add(requestFailedModel);
            } else {
                adRequestFailedList = new ArrayList<>();
                XzAdRequestFailedModel requestFailedModel = new XzAdRequestFailedModel();
                requestFailedModel.setAdRequestResultType("" + adRequestResultType);
                requestFailedModel.setAdType("" + adType);
                requestFailedModel.setAdRequestTime(System.currentTimeMillis());
                requestFailedModel.setAdSourceType("" + adSourceType);
                requestFailedModel.setAdPosCodeId("" + adPosCodeId);
                requestFailedModel.setAdRequestMsg("" + adRequestMsg);
                adRequestFailedList.add(requestFailedModel);
            }
            // The put is needed for the new-list branch. For an existing list it writes back the
            // same list, so records under one key accumulate in call order.
            mAdRequestLogRecordMap.put(recordKey, adRequestFailedList);
        }
    }

    public void removeAdRequestLogByKey(String adPosCodeId) {
        try {
            if (adPosCodeId != null && mAdRequestLogRecordMap != null && mAdRequestLogRecordMap.size() > 0
                    && mAdRequestLogRecordMap.containsKey(adPosCodeId)) {
                // Removes every record stored under this key. The parameter is matched against the
                // same keys that addReportLogToMap uses.
                mAdRequestLogRecordMap.remove(adPosCodeId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getAdRequestLogJson() {
        String adRequestLogJson = GsonUtils.get().toJson(mAdRequestLogRecordMap);
        // If serialization yields null, a fixed error text is returned instead, so this method
        // never returns null.
        if (adRequestLogJson == null) {
            adRequestLogJson = "数据转json异常";
        }
        return adRequestLogJson;
    }

    /**
     * 重新加载sdk广告
     *
     * @param adSourceType 广告商类型
     */
    public void reloadSdkAd(String adSourceType) {
        reloadSdkAd(adSourceType, false);
    }

    /**
     * 重新加载sdk广告
     *
     * @param adSourceType 广告商类型
     * @param isPreloadAd  是否预加载
     */
    public void reloadSdkAd(String adSourceType, boolean isPreloadAd) {
        // Incrementing the index before loading is what moves to the next source: if index 0
        // fails, the index becomes 1 and loadSdkAd tries the second entry.
        loadAdIndex++;
        loadSdkAd(adSourceType, isPreloadAd);
    }

    /**
     * 广告配置信息请求
     *
     * @param adSourceType       广告商类型
     * @param baseAdSettingModel 广告配置model
     * @param adRequestCallback  广告配置接口请求回调
     */
    public void requestAdInfo(String adSourceType, XzBaseAdSettingModel baseAdSettingModel, IXzAdRequestCallback adRequestCallback) {
        mAdSourceListEmptyTarget = null;
        // The whole settings model is sent as one JSON string under an empty-string parameter key,
        // and the SDK manager's app code is sent in the appCode header.
        String data = GsonUtils.get().toJson(baseAdSettingModel);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("", data);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("appCode", XzAdSdkManager.get().getAppCode());
        XzHttpProcessor.get().post(AppUrl.getAdSourceUrl(), headers, params, new XzHttpCallback<AdSourceResponse>() {
            @Override
            public void onReqSuc(AdSourceResponse resp) {
                // 重置重试次数, 以便下次请求重新计算
                netReqRetryCount.set(0);
                // Only resCode 0 with a non-empty source list goes on to loading. Every other
                // outcome below reports error code 10000 through the callback, and is dropped
                // without a report when the callback is null.
                if (resp != null) {
                    JkLogUtils.d("请求广告信息返回成功: " + resp.getResCode());
                    if (resp.getResCode() == 0) {// 后台返回正确
                        if (resp.getData() != null) {
                            if (resp.getData().getSourceInfoList() != null && resp.getData().getSourceInfoList().size() > 0) {
                                // The new config replaces the old one before loadSdkAd reads it.
                                // loadAdIndex is not touched here, so callers reset it before
                                // calling requestAdInfo.
                                mAdConfig = new XzAdConfig(resp.getData().getSourceInfoList(), resp.getData().getTarget(), baseAdSettingModel.getAdLocationCode());
                                loadSdkAd(adSourceType, baseAdSettingModel.isPreloadAd());
                            } else {
                                if (adRequestCallback != null) {
                                    // This is the only place the empty-list target is set, so the
                                    // caller's requestFailed can attach the backend target.
                                    mAdSourceListEmptyTarget = resp.getData().getTarget();
                                    XzAdError adError = new XzAdError(10000, "后台接口请求成功:[但是广告源数组为空getSourceInfoList=null]");
                                    adRequestCallback.requestFailed(adError.toString());
                                }
                            }
                        } else {
                            if (adRequestCallback != null) {
                                XzAdError adError = new XzAdError(10000, "后台接口请求成功:[但是广告对象为空getData=null]");
                                adRequestCallback.requestFailed(adError.toString());
                            }
                        }
                    } else {
                        if (adRequestCallback != null) {
                            XzAdError adError = new XzAdError(10000, "后台接口请求失败:[code=" + resp.getResCode() + ",msg=" + resp.getMsg() + "]");
                            adRequestCallback.requestFailed(adError.toString());
                        }
                    }
                } else {
                    if (adRequestCallback != null) {
                        XzAdError adError = new XzAdError(10000, "后台接口请求失败: [解析广告数据失败resp=null]");
                        adRequestCallback.requestFailed(adError.toString());
                    }
                }
            }

            @Override
            public void onReqFail(String msg) {
                JkLogUtils.d("请求广告信息返回失败: 当前重试次数: " + netReqRetryCount.get() + " , " + msg);
                // Trace of the retry count, assuming each response arrives after the increment.
                // The first failure reads 0, resends, and the count becomes 1. The second reads 1,
                // resends, and the count becomes 2. The third reads 2, resets the count to 0 and
                // reports, giving at most three attempts.
                if (netReqRetryCount.get() >= 2) {
                    netReqRetryCount.set(0);
                    if (adRequestCallback != null) {
                        XzAdError adError = new XzAdError(10000, "后台接口请求失败: [接口请求失败" + msg + "]");
                        adRequestCallback.requestFailed(adError.toString());
                    }
                } else {
                    JkLogUtils.d("开始请求重试...adLocationCode: " + baseAdSettingModel.getAdLocationCode() + " , adSourceType: " + adSourceType);
                    requestAdInfo(adSourceType, baseAdSettingModel, adRequestCallback);
                    netReqRetryCount.getAndAdd(1);
                }
            }
        });
    }
}
