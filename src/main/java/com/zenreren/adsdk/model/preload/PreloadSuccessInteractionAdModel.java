/*
 * Records one finished interstitial preload: the platform tag that filled it and the config entry
 * it used. Both are set in the constructor and can be read by getter or by public field.
 */
package com.zenreren.adsdk.model.preload;

import com.zenreren.adsdk.net.response.AdSourceResponse;

/**
 * A preloaded interstitial: the platform that filled it and the source it came from.
 */
public class PreloadSuccessInteractionAdModel {
    public String preloadSuccessAdType;
    public AdSourceResponse.DataBean.SourceInfoListBean adBean;

    public PreloadSuccessInteractionAdModel(String preloadSuccessAdType, AdSourceResponse.DataBean.SourceInfoListBean adBean) {
        this.preloadSuccessAdType = preloadSuccessAdType;
        this.adBean = adBean;
    }

    public String getPreloadSuccessAdType() {
        return preloadSuccessAdType;
    }

    public AdSourceResponse.DataBean.SourceInfoListBean getAdBean() {
        return adBean;
    }
}
