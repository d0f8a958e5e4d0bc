/*
 * Mutable request settings shared by every format's setting model. All four fields are public, so
 * the accessors are optional.
 */
package com.zenreren.adsdk.model.base;

import java.util.Map;

/**
 * What one ad request asks for. Its JSON is the body of the ad-source request.
 */
public class XzBaseAdSettingModel {
    /**
     * Chooses the location whose source list the server returns.
     */
    public String adLocationCode;
    /**
     * Has no getter, unlike adLocationCode, so readers use the public field.
     */
    public Map<String, Object> commonInfo;
    public String subStyle;
    /**
     * False until setPreloadAd is called, as with any Java boolean field.
     */
    public boolean preloadAd;

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public void setCommonInfo(Map<String, Object> commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setSubStyle(String subStyle) {
        this.subStyle = subStyle;
    }

    public boolean isPreloadAd() {
        return preloadAd;
    }

    public void setPreloadAd(boolean preloadAd) {
        this.preloadAd = preloadAd;
    }
}
