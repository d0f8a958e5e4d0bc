/*
 * Carries one ad placement's settings: a list of ad source entries, a target map and a location
 * code, set by the three-argument constructor or the setters. The getters for the code and the
 * target never return null and give an empty string or an empty map instead, while the list getter
 * can return null.
 */
package com.zenreren.adsdk.core.ad.config;

import com.zenreren.adsdk.net.response.AdSourceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XzAdConfig {
    public List<AdSourceResponse.DataBean.SourceInfoListBean> adLists = null;
    public Map<String, Object> target = null;
    public String adLocationCode;

    public XzAdConfig() {
    }

    public XzAdConfig(List<AdSourceResponse.DataBean.SourceInfoListBean> adLists, Map<String, Object> target, String adLocationCode) {
        this.adLists = adLists;
        this.target = target;
        this.adLocationCode = adLocationCode;
    }

    public List<AdSourceResponse.DataBean.SourceInfoListBean> getAdLists() {
        return adLists;
    }

    public String getAdLocationCode() {
        return adLocationCode == null ? "" : adLocationCode;
    }

    public Map<String, Object> getTarget() {
        // When target is null each call builds a new map, so entries put into the returned map are
        // not kept in this config.
        return target == null ? new HashMap<>() : target;
    }

    public void setAdLists(List<AdSourceResponse.DataBean.SourceInfoListBean> adLists) {
        this.adLists = adLists;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }
}
