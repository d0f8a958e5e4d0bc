/*
 * Baidu base provider that keeps the Baidu SDK objects for each ad format in public fields shared
 * with subclasses and frees them by release code. Codes 10, 20, 60 and 70 free the splash, banner,
 * reward video and full-screen video objects, 30 goes to the interaction step, 40 and 50 do
 * nothing, and any other code frees every format. Release never clears the two preload video
 * fields.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

/**
 * 百度广告基础类
 */
public abstract class AbsXzBdAdProvider extends AbsXzAdProvider {
    public InterstitialAd mBDInterstitialAD = null;
    public SplashAd mBDSplashAD = null;
    public AdView mBDBannerAD = null;
    public RewardVideoAd mBDRewardVideoAD = null;
    public RewardVideoAd mBDPreloadRewardVideoAD = null;
    public FullScreenVideoAd mBDFullScreenVideoAD = null;
    public FullScreenVideoAd mBDPreloadFullScreenVideoAD = null;

    public void init() {
    }

    @Override
    public void release(int releaseType) {
        switch (releaseType) {
            case 20: // banner
                releaseBannerAD();
                break;
            case 10: // splash
                releaseSplashAD();
                break;
            case 40:
                break;
            case 50:
                break;
            case 60: // reward video
                releaseRewardVideoAD();
                break;
            case 70: // full-screen video
                releaseFullScreenVideoAD();
                break;
            case 30: // interaction
                releaseInteractionAD();
                break;
            // Any unlisted code, for example 0, falls here and frees all formats.
            default:
                releaseAll();
                break;
        }
    }

    private void releaseAll() {
        releaseSplashAD();
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    private void releaseSplashAD() {
        if (mBDSplashAD != null) {
            // The object is destroyed before the reference is dropped, and the null check makes a
            // repeat release a no-op instead of a second destroy.
            mBDSplashAD.destroy();
            mBDSplashAD = null;
        }
    }

    private void releaseBannerAD() {
        if (mBDBannerAD != null) {
            mBDBannerAD.destroy();
            mBDBannerAD = null;
        }
    }

    private void releaseRewardVideoAD() {
        if (mBDRewardVideoAD != null) {
            // Video ads are only dereferenced; no SDK teardown call is made for them.
            mBDRewardVideoAD = null;
        }
    }

    private void releaseFullScreenVideoAD() {
        if (mBDFullScreenVideoAD != null) {
            mBDFullScreenVideoAD = null;
        }
    }

    private void releaseInteractionAD() {
    }

}
