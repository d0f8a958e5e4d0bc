/*
 * Holds, as public fields set by callers, the Stt SDK ad objects a provider keeps between loading
 * and showing. These cover splash, half-screen interstitial, reward video, full-screen video and
 * feed ads, plus preload slots and per-key maps of interstitials and their listeners.
 * release(adType) turns a numeric type code into calls to private helpers. Each helper recycles
 * its object if it is still live and then clears the field. Only the four non-preload objects are
 * released here; the preload fields, the temp interstitial and both maps are never touched by this
 * class.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.interstitial.InterstitialAd;
import com.zenreren.sdk.api.splash.SplashAd;
import com.zenreren.sdk.api.video.FullScreenVideoAd;
import com.zenreren.sdk.api.video.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsXzSttAdProvider extends AbsXzAdProvider {
    //开屏广告对象
    public com.zenreren.sdk.api.splash.SplashAd mSttSplashAD = null;
    //半屏插屏
    public com.zenreren.sdk.api.interstitial.InterstitialAd mSttInteractionHalfAD = null;
    //预加载插屏临时对象
    public InterstitialAd mSttPreloadInteractionTemp = null;
    //预加载插屏类型用于设置插屏的唯一ID
    public Map<String, InterstitialAd> mSttPreloadInteractionAdMap = new HashMap<>();
    //插屏广告回掉
    public Map<String, IXzInterstitialAdListener> mSttInterstitialAdListener = new HashMap<>();
    //激励视频广告
    public com.zenreren.sdk.api.video.RewardVideoAd mSttRewardVideoAD = null;
    //预加载激励视频广告
    public com.zenreren.sdk.api.video.RewardVideoAd mSttPreloadRewardVideoAD = null;
    //全屏视频广告
    public com.zenreren.sdk.api.video.FullScreenVideoAd mSTTFullScreenVideoAD = null;
    //预加载全屏视频广告
    public com.zenreren.sdk.api.video.FullScreenVideoAd mSTTPreloadFullScreenVideoAD = null;
    //全屏视频广告回掉
    public IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;
    //信息流的回掉
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;
    //信息流模板预加载广告
    public NativeExpressAdData mSttPreloadFeedExpressAD = null;

    public void init() {
    }

    @Override
    public void release(int adType) {
        // 按广告类型释放，未知类型全部释放
        switch (adType) {
            // Code 10 frees the splash ad, 30 the half-screen interstitial, 60 the reward video
            // and 70 the full-screen video; each frees only its own field.
            case 10:
                releaseSplashAD();
                break;
            case 30:
                releaseInteractionAD();
                break;
            // Codes 20, 40 and 50 hold no object in this class, so they release nothing; without
            // these labels they would fall to default and release everything.
            case 20:
            case 40:
            case 50:
                break;
            case 60:
                releaseRewardVideoAD();
                break;
            case 70:
                releaseFullScreenVideoAD();
                break;
            // Any other code, for example 0 or 80, frees all four objects through releaseAll.
            default:
                releaseAll();
                break;

        }
    }

    /**
     * 释放所有
     */
    private void releaseAll() {
        // Each helper checks and clears only its own field, so the call order does not matter and
        // a second releaseAll finds null fields and does nothing.
        releaseSplashAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }

    /**
     * 释放全屏视频AD对象
     */
    private void releaseFullScreenVideoAD() {
        // Skips null and already-recycled objects so recycle runs at most once per held object;
        // the field is cleared only inside this branch, so an object recycled elsewhere stays
        // referenced.
        if (mSTTFullScreenVideoAD != null && !mSTTFullScreenVideoAD.isRecycled()) {
            mSTTFullScreenVideoAD.recycle();
            // Clearing the field makes a repeated release a no-op and leaves the slot free for the
            // next loaded object.
            mSTTFullScreenVideoAD = null;
        }
    }

    /**
     * 释放插屏ad对象
     */
    private void releaseInteractionAD() {
        // Same recycle-then-clear rule as releaseFullScreenVideoAD, applied to the half-screen
        // interstitial only, not to the preload map.
        if (mSttInteractionHalfAD != null && !mSttInteractionHalfAD.isRecycled()) {
            mSttInteractionHalfAD.recycle();
            mSttInteractionHalfAD = null;
        }
    }

    /**
     * 释放激励视频
     */
    private void releaseRewardVideoAD() {
        // Frees only mSttRewardVideoAD; mSttPreloadRewardVideoAD is left as it is.
        if (mSttRewardVideoAD != null && !mSttRewardVideoAD.isRecycled()) {
            mSttRewardVideoAD.recycle();
            mSttRewardVideoAD = null;
        }
    }

    /**
     * 释放开屏ad对象
     */
    private void releaseSplashAD() {
        if (mSttSplashAD != null && !mSttSplashAD.isRecycled()) {
            mSttSplashAD.recycle();
            mSttSplashAD = null;
        }
    }
}
