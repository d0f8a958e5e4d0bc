/*
 * Holds one platform ad object together with its platform tag and the config entry it was loaded
 * from, all set once and final. IXzFeedAd declares no methods, so a caller has to cast to this
 * class to reach them.
 */
package com.zenreren.adsdk.entity.impl;

import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceResponse;

/**
 * Wraps one self-rendered ad of a platform (Baidu NativeResponse, GDT NativeUnifiedADData, KsNativeAd or
 * the own SDK's NativeAdData) with the source it came from.
 */
public class XzFeedNativeAdImpl implements IXzFeedAd {
    public final String platformType;
    public final AdSourceResponse.DataBean.SourceInfoListBean adBean;
    /**
     * Held as Object because the platforms' ad classes share no common type.
     */
    public final Object nativeAd;

    public XzFeedNativeAdImpl(String platformType, AdSourceResponse.DataBean.SourceInfoListBean adBean, Object nativeAd) {
        this.platformType = platformType;
        this.adBean = adBean;
        this.nativeAd = nativeAd;
    }
}
