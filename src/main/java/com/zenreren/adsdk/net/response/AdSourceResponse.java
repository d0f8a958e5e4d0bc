/*
 * Gson model of an ad-source response: a message, a result code, and data holding a list of source
 * entries plus a target map. Most getters replace missing values with defaults so callers can read
 * them without null checks: "" for strings, -1 for resCode, "-1" for the entry id, and a new empty
 * HashMap for targets. getData, getSourceInfoList and getAdLocationCode have no default and can
 * return null. XzAdReportAdEventHelper reads the entries' platform, app id, code id, id and target
 * when it builds reports.
 */
package com.zenreren.adsdk.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSourceResponse implements Serializable {

    @SerializedName("msg")
    public String msg;

    @SerializedName("resCode")
    public Integer resCode;

    @SerializedName("data")
    public DataBean data;

    /**
     * Returns null when the response had no data.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public Integer getResCode() {
        // A missing code reads as -1, so callers comparing against success codes see a failure
        // rather than a NullPointerException.
        return resCode == null ? -1 : resCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResCode(Integer resCode) {
        this.resCode = resCode;
    }

    public static class DataBean implements Serializable {

        @SerializedName("sourceInfoList")
        public List<SourceInfoListBean> sourceInfoList;

        @SerializedName("target")
        public Map<String, Object> target;

        public List<SourceInfoListBean> getSourceInfoList() {
            // Can be null when the list was absent from the JSON.
            return sourceInfoList;
        }

        public Map<String, Object> getTarget() {
            // The empty map is created on each call and never stored, so adding to it does not
            // change the bean.
            return target == null ? new HashMap<>() : target;
        }

        public void setSourceInfoList(List<SourceInfoListBean> sourceInfoList) {
            this.sourceInfoList = sourceInfoList;
        }

        public void setTarget(Map<String, Object> target) {
            this.target = target;
        }

        public static class SourceInfoListBean implements Serializable {

            public String getAdLocationCode() {
                return adLocationCode;
            }

            public void setAdLocationCode(String adLocationCode) {
                this.adLocationCode = adLocationCode;
            }

            public String adLocationCode;
            @SerializedName("appId")
            public String appId;
            @SerializedName("appName")
            public String appName;
            @SerializedName("codeId")
            public String codeId;
            @SerializedName("drawType")
            public String drawType;
            @SerializedName("id")
            public String id;
            @SerializedName("interstitialType")
            public String interstitialType;
            @SerializedName("platformType")
            public String platformType;
            @SerializedName("sourceType")
            public String sourceType;
            @SerializedName("subStyle")
            public String subStyle;
            /**
             * Also unannotated, so it is filled from a JSON key named "target".
             */
            public Map<String, Object> target;


            public String getAppId() {
                return appId == null ? "" : appId;
            }

            public String getAppName() {
                return appName == null ? "" : appName;
            }

            public String getCodeId() {
                return codeId == null ? "" : codeId;
            }

            public String getDrawType() {
                return drawType == null ? "" : drawType;
            }

            public String getId() {
                // A missing id reads as "-1" rather than "", and that value is reported as ad_id.
                return id == null ? "-1" : id;
            }

            public String getInterstitialType() {
                return interstitialType == null ? "" : interstitialType;
            }

            public String getPlatformType() {
                return platformType == null ? "" : platformType;
            }

            public String getSourceType() {
                return sourceType == null ? "" : sourceType;
            }

            public String getSubStyle() {
                return subStyle == null ? "" : subStyle;
            }

            public Map<String, Object> getTarget() {
                return target == null ? new HashMap<>() : target;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setCodeId(String codeId) {
                this.codeId = codeId;
            }

            public void setDrawType(String drawType) {
                this.drawType = drawType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInterstitialType(String interstitialType) {
                this.interstitialType = interstitialType;
            }

            public void setPlatformType(String platformType) {
                this.platformType = platformType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public void setSubStyle(String subStyle) {
                this.subStyle = subStyle;
            }

            public void setTarget(Map<String, Object> target) {
                this.target = target;
            }
        }
    }

}
