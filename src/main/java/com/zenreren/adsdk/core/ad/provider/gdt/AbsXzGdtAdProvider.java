/*
 * GDT base provider that holds banner, interstitial and reward video objects, a preloaded feed
 * view and its listener for subclasses, and frees them by release code. Code 20 frees the banner,
 * 30 the interstitial and 60 the reward video. Any unlisted code frees all three, and 10, 40, 50
 * and 70 do nothing.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

public abstract class AbsXzGdtAdProvider extends AbsXzAdProvider {

    public UnifiedBannerView mGdtBannerAD = null;
    public UnifiedInterstitialAD mGdtInterstitialAD = null;
    public RewardVideoAD mGdtRewardVideoAD = null;
    public RewardVideoAD mGdtPreloadRewardVideoAD = null;

    /**
     * 广点通预加载得信息流广告 view
     */
    public NativeExpressADView mPreloadGdtFeedExpressADView = null;
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;


    public void init() {
    }

    @Override
    public void release(int releaseType) {
        switch (releaseType) {
            case 20: // banner
                releaseBannerAD();
                break;
            case 10:
                break;
            case 40:
                break;
            case 50:
                break;
            case 60: // reward video
                releaseRewardVideoAD();
                break;
            case 70:
                break;
            case 30: // interaction
                releaseInteractionAD();
                break;
            // Any unlisted code, such as 0, reaches here; no path frees the preload reward video
            // or the preloaded feed view.
            default:
                releaseAll();
                break;
        }
    }

    private void releaseAll() {
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
    }

    private void releaseBannerAD() {
        if (mGdtBannerAD != null) {
            mGdtBannerAD.destroy();
            mGdtBannerAD = null;
        }
    }

    private void releaseInteractionAD() {
        if (mGdtInterstitialAD != null) {
            // Banner and interstitial are destroyed before being dropped, and the null check keeps
            // a repeat release from destroying them twice; the reward video below is only nulled.
            mGdtInterstitialAD.destroy();
            mGdtInterstitialAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        if (mGdtRewardVideoAD != null) {
            mGdtRewardVideoAD = null;
        }
    }

}
