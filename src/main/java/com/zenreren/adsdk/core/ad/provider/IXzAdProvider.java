/*
 * Contract that every ad network provider implements, with one load method per ad format and a
 * preload-then-show path for feed express, interaction, reward video and full-screen video. Each
 * method receives the source entry chosen for the request. Load methods report through both an ad
 * listener and a request callback. Preload methods take only the request callback, and the
 * matching show methods take only the ad listener. Providers keep preloaded ads in their own
 * fields between the two calls, and release frees ads by an ad-type code.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.net.response.AdSourceResponse;

import java.util.List;

public interface IXzAdProvider {
    /**
     * Banner, splash and feed express loads also take a ViewGroup container, which the feed native
     * load does not.
     */
    void loadBannerAd(Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean source, ViewGroup bannerContainer,
                      IXzBannerAdListener adListener, IXzAdRequestCallback adRequestCallback);

    void loadSplashAd(Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean source, ViewGroup container,
                      IXzSplashAdListener adListener, IXzAdRequestCallback adRequestCallback);

    /**
     * Takes a Context rather than an Activity, and its listener is typed for a List of IXzFeedAd.
     */
    void loadFeedNativeAd(Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean source,
                          IXzFeedNativeAdListener<List<IXzFeedAd>> adListener, IXzAdRequestCallback adRequestCallback);

    void loadFeedExpressAd(Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean source, ViewGroup feedContainer,
                           IXzFeedExpressAdListener adListener, IXzAdRequestCallback adRequestCallback);

    void loadRewardVideoAd(Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean source, IXzRewardVideoAdListener adListener, IXzAdRequestCallback adRequestCallback);

    void loadFullScreenVideoAd(Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean source, IXzRewardVideoAdListener adListener, IXzAdRequestCallback adRequestCallback);

    void loadInteractionExpressAd(Activity mContext, final AdSourceResponse.DataBean.SourceInfoListBean source,
                                  IXzInterstitialAdListener adListener, IXzAdRequestCallback adRequestCallback);

    void loadKsContentPageAd(AdSourceResponse.DataBean.SourceInfoListBean source, IXzKsContentPageAdListener adListener);

    /**
     * Preloads take a Context and no ad listener, so the request callback is the only callback
     * they get.
     */
    void preloadFeedExpressAd(Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean source,
                              IXzAdRequestCallback adRequestCallback);

    void preloadRewardVideoAd(Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean source,
                              IXzAdRequestCallback adRequestCallback);

    void preloadInteractionExpressAd(Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean source,
                                     IXzAdRequestCallback adRequestCallback);

    void preloadFullScreenVideoAd(Context mContext, final AdSourceResponse.DataBean.SourceInfoListBean source,
                                  IXzAdRequestCallback adRequestCallback);

    void showPreloadFeedExpressAd(Activity mContext, AdSourceResponse.DataBean.SourceInfoListBean source, IXzPreloadFeedExpressAdListener adListener);

    /**
     * Interaction preloads are also keyed by a location code, which this show call and the check
     * and remove methods below take together with the source.
     */
    void showPreloadInteractionAd(Activity mContext, String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean source,
                                  IXzInterstitialAdListener adListener);

    void showPreloadRewardVideo(Activity mContext, AdSourceResponse.DataBean.SourceInfoListBean source,
                                IXzRewardVideoAdListener adListener);

    void showPreloadFullScreenVideo(Activity mContext, AdSourceResponse.DataBean.SourceInfoListBean source,
                                    IXzRewardVideoAdListener adListener);

    /**
     * The Baidu, CSJ and GDT base providers switch on codes 10 to 70 in steps of ten: 10 splash,
     * 20 banner, 30 interaction, 40 feed, 60 reward video and 70 full-screen video, each handling
     * only the formats that provider keeps. Code 50 releases nothing in any of them, and any other
     * value releases everything that provider keeps.
     */
    void release(int releaseType);

    /**
     * Lets a caller check for a stored interaction ad under this location code and source before
     * calling showPreloadInteractionAd; the remove method drops that entry.
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean source);

    void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceResponse.DataBean.SourceInfoListBean source);


}
