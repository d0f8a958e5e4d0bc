/*
 * Builds and sends ad event reports. The startReportEvent overloads all end in the seven-argument
 * form. That form collects the event fields into a string map, picks the target, builds an
 * XzAdReportAdEventModel and hands it to startReport. startReport serializes the model with
 * GsonUtils, stores it under the empty key so that the transport sends it as a JSON body, adds the
 * appCode header, and posts it to AppUrl.getLogUrl() through XzHttpProcessor. The outcome is only
 * logged.
 */
package com.zenreren.adsdk.utils;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.report.XzAdReportAdEventModel;
import com.zenreren.adsdk.net.AppUrl;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.response.AdSourceResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class XzAdReportAdEventHelper {

    public static XzAdReportAdEventHelper instance;

    /**
     * The instance is created on the first call and reused after that; it holds no state of its
     * own.
     */
    public static XzAdReportAdEventHelper get() {
        if (instance == null) {
            instance = new XzAdReportAdEventHelper();
        }
        return instance;
    }

    public void startReport(XzAdReportAdEventModel model) {

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("appCode", XzAdSdkManager.get().getAppCode());

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String body = "";

        body = GsonUtils.get().toJson(model);

        // The empty key is what makes XUtilsHttpProcessor.post set application/json and send this
        // string as the whole body.
        params.put("", body);

        // The String type argument makes XzHttpCallback hand the response through unparsed.
        XzHttpProcessor.get().post(AppUrl.getLogUrl(), headers, params, new XzHttpCallback<String>() {
            @Override
            public void onReqFail(String error) {
                JkLogUtils.d("广告上报失败: " + error);
            }

            @Override
            public void onReqSuc(String data) {
                JkLogUtils.d("广告上报成功");
            }
        });
    }

    public void startReportEvent(String action, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, long reqTime, String event, String reportEvent) {
        // Reports a non-preloaded request.
        startReportEvent(action,
                false,
                sourceInfoListBean,
                reqTime,
                event,
                reportEvent);
    }

    public void startReportEvent(String action, boolean isPreload, AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean, long reqTime, String event, String reportEvent) {
        // Passing a null target makes the full overload fall back to the source's own target.
        startReportEvent(action,
                isPreload,
                sourceInfoListBean,
                null,
                reqTime,
                event,
                reportEvent);
    }

    public void startReportEvent(String action,
                                 boolean isPreload,
                                 AdSourceResponse.DataBean.SourceInfoListBean sourceInfoListBean,
                                 Map<String, Object> target,
                                 long reqTime,
                                 String event, String reportEvent) {
        Map<String, String> extendParamMap = new HashMap<>();
        extendParamMap.put("event", event);
        // Without a source, only event_msg is added, and the platform, app id, position id and ad
        // id fields are left out of the report.
        if (sourceInfoListBean != null) {
            extendParamMap.put("event_msg", reportEvent);
            extendParamMap.put("ad_platform", sourceInfoListBean.getPlatformType());
            extendParamMap.put("ad_app_id", sourceInfoListBean.getAppId());
            extendParamMap.put("ad_pos_id", sourceInfoListBean.getCodeId());
            extendParamMap.put("ad_id", sourceInfoListBean.getId());
        } else {
            extendParamMap.put("event_msg", reportEvent);
        }
        // The preload flag is sent as the string "1" or "0".
        extendParamMap.put("ad_preload", isPreload ? "1" : "0");
        extendParamMap.put("ad_req_time", reqTime + "");
        // Concatenating with "" turns a null user id, channel or app code into the text "null"
        // instead of failing.
        extendParamMap.put("app_user_id", XzAdSdkManager.get().getUserId() + "");
        extendParamMap.put("app_channel", XzAdSdkManager.get().getChannel() + "");
        extendParamMap.put("app_code", XzAdSdkManager.get().getAppCode() + "");
        // An empty target map counts as absent, the same as null. When there is also no source,
        // the report carries a new empty HashMap as its target.
        XzAdReportAdEventModel model = null;

        // 未传入 target 时使用广告源自带的 target
        if (target == null || target.size() == 0) {
            model = new XzAdReportAdEventModel
                    .Builder()
                    .setAction(action + "")
                    .setTarget(sourceInfoListBean == null ? new HashMap<>() : sourceInfoListBean.getTarget())
                    .setExtendParam(extendParamMap)
                    .setCommonInfo(XzAdSdkManager.get().getReqCommonInfo())
                    .build();
        } else {
            model = new XzAdReportAdEventModel
                    .Builder()
                    .setAction(action + "")
                    .setTarget(target)
                    .setExtendParam(extendParamMap)
                    .setCommonInfo(XzAdSdkManager.get().getReqCommonInfo())
                    .build();
        }


        // The report is sent asynchronously, and failures are only logged, never returned to the
        // caller.
        startReport(model);
    }

}
