/*
 * Three string ids, all set at construction. The fields stay public and writable, so the getters
 * are not the only way to read them or change them.
 */
package com.zenreren.adsdk.model;

/**
 * Which ad an event is about: the platform ("baidu", "tencent", "pangle", "kuaishou", "stt"), its app id
 * and its slot id.
 */
public class XzAdCallbackModel {
    public String adType;
    public String adAppId;
    public String adPosId;

    public XzAdCallbackModel(String adType, String adAppId, String adPosId) {
        this.adType = adType;
        this.adAppId = adAppId;
        this.adPosId = adPosId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdPosId() {
        return adPosId;
    }
}
