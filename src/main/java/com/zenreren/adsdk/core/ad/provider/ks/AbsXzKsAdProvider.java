/*
 * Holds, as public fields, the Ks SDK objects a provider keeps between a preload and a later show.
 * These are a reward video, a full-screen video, a feed ad with its listener, and interstitials
 * stored in a map under a string ID. Both init and release are empty here, so this class itself
 * neither creates nor frees any of them.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsXzKsAdProvider extends AbsXzAdProvider {
    //激励视频广告
    public KsRewardVideoAd mKsPreloadRewardVideoAD = null;
    //全屏视频广告
    public KsFullScreenVideoAd mKsPreloadFullScreenVideoAD = null;
    //信息流的回掉
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;
    //信息流模板预加载广告
    public KsFeedAd mKsPreloadFeedExpressAD = null;
    //预加载插屏类型用于设置插屏的唯一ID
    public Map<String, KsInterstitialAd> preloadInteractionAdMap = new HashMap<>();

    public void init() {
    }

    @Override
    public void release(int adType) {

    }
}
