/*
 * Holds one CPU source's ids and its targeting map as public fields set in the constructor.
 * toString prints every field for logging.
 */
package com.zenreren.adsdk.model.cpu;

import java.util.Map;

/**
 * The content-union (Baidu CPU) source the config named: the news screens build their feed with its app id.
 */
public class XzNativeCpuModel {
    public String adType;
    public String adId;
    public String adAppId;
    public String adPosId;
    /**
     * Stored by reference rather than copied, so later changes to the caller's map show up here
     * and in toString.
     */
    public Map<String, Object> target;

    public XzNativeCpuModel(String adType, String adId, String adAppId, String adPosId, Map<String, Object> target) {
        this.adType = adType;
        this.adId = adId;
        this.adAppId = adAppId;
        this.adPosId = adPosId;
        this.target = target;
    }

    /**
     * The only getter; the other ids are read from the public fields.
     */
    public String getAdAppId() {
        return adAppId;
    }

    @Override
    public String toString() {
        return "XzNativeCpuModel{" +
                "adType='" + adType + '\'' +
                ", adId='" + adId + '\'' +
                ", adAppId='" + adAppId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", target=" + target +
                '}';
    }
}
