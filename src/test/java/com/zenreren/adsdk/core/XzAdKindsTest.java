/*
 * Runs one load per ad kind through XzAdSdkManager against the ad server's data. Each test hands
 * in a listener proxy from events and waits for the expected event strings. Preload tests call the
 * matching show method only after preloadSuccess is recorded, so the show always follows a
 * finished preload. Ads that play for a set time are given their StubAds duration through idle
 * before close events are checked, and some tests also wait for the server's report for their
 * kind.
 */
package com.zenreren.adsdk.core;

import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubads.StubAds;

/**
 * One job per ad kind, from XzAdSdkManager through the helper's walk to the caller's listener, on the
 * stand-in networks and the stand-in ad server (data: stubs/stubserver/xz_ad_sources.json).
 */
@RunWith(RobolectricTestRunner.class)
public class XzAdKindsTest extends AdSdkTestBase {

    /**
     * Applies setting, then marks the model as a preload; the same instance is returned.
     */
    private static <T extends XzBaseAdSettingModel> T preload(T model, String location) {
        setting(model, location).setPreloadAd(true);
        return model;
    }

    @Test
    public void feedAdGoesIntoTheContainerAndReportsAShow() {
        sdk.loadFeedExpressAd(activity, setting(new XzFeedAdSettingModel(), "network_details_feed_draw"),
                container, events.of(IXzFeedExpressAdListener.class));
        // The part after "onAdShow:" is the callback model's ad type, so this also checks which
        // network served the feed.
        events.await("onAdShow:kuaishou");
        assertFalse(events.has("onAdClick"));
        // The one child is the ad view the SDK added to the container.
        assertEquals(1, container.getChildCount());
        awaitReport("FEED_DRAW", "ad_request_success");
    }

    @Test
    public void preloadedFeedAdIsHandedOverOnShow() {
        sdk.preloadFeedExpressAd(activity, preload(new XzFeedAdSettingModel(), "feed_preload"),
                events.of(IXzPreloadFeedExpressAdResultListener.class));
        events.await("preloadSuccess");
        sdk.showPreloadFeedExpressAd(activity, events.of(IXzPreloadFeedExpressAdListener.class));
        events.await("onAdShow:kuaishou");
        // args keeps the first argument of the latest onAdLoaded call; for a preloaded feed it
        // must be a View.
        assertTrue(events.args.get("onAdLoaded") instanceof View);
    }

    @Test
    public void nativeFeedListHasEveryAdOfTheSource() {
        sdk.loadFeedNativeAd(activity, setting(new XzFeedAdSettingModel(), "feed_native"),
                events.of(IXzFeedNativeAdListener.class));
        // "list3" means the listener got a list of exactly three ads.
        events.await("onAdLoaded:list3");
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        sdk.loadInteractionAd(activity, setting(new XzInteractionAdSettingModel(), "interstitial"),
                events.of(IXzInterstitialAdListener.class));
        events.await("onAdShow:kuaishou");
        // Advances by the play time so playback ends and the close callback can fire.
        idle(StubAds.PLAY_MS);
        assertTrue(events.has("onAdClose"));
    }

    @Test
    public void preloadedKuaishouInterstitialIsFoundShownAndRemoved() {
        sdk.preloadInteractionAd(activity, preload(new XzInteractionAdSettingModel(), "interstitial"),
                events.of(IXzPreloadInteractionAdResultListener.class));
        events.await("preloadSuccess");
        // Must be true once preloading succeeded; the remove call after showing must then make it
        // false.
        assertTrue(sdk.checkHasPreloadInteractionAdByLocationCode("interstitial"));
        sdk.showPreloadInteractionAd(activity, "interstitial", events.of(IXzInterstitialAdListener.class));
        events.await("onAdShow:kuaishou");
        sdk.removeHasPreloadInteractionAdByLocationCode("interstitial");
        assertFalse(sdk.checkHasPreloadInteractionAdByLocationCode("interstitial"));
    }

    @Test
    public void rewardVideoPlaysRewardsAndReportsTheLoad() {
        sdk.loadRewardVideoAd(activity, setting(new XzRewardVideoAdSettingModel(), "clearafter"),
                events.of(IXzRewardVideoAdListener.class));
        events.await("onAdShow:baidu");
        idle(StubAds.PLAY_MS);
        // The message prints every recorded event if the assertion fails.
        assertTrue(events.list.toString(), events.has("onAdReward") && events.has("onAdClose"));
        awaitReport("REWARDED_VIDEO", "ad_request_success");
    }

    @Test
    public void preloadedRewardVideoShows() {
        sdk.preloadRewardVideoAd(activity, preload(new XzRewardVideoAdSettingModel(), "clearafter"),
                events.of(IXzPreloadRewardVideoResultListener.class));
        events.await("preloadSuccess");
        sdk.showPreloadRewardVideoAd(activity, events.of(IXzRewardVideoAdListener.class));
        events.await("onAdShow:baidu");
    }

    @Test
    public void fullScreenVideoPlaysAndReportsTheLoad() {
        sdk.loadFullScreenVideoAd(activity, setting(new XzRewardVideoAdSettingModel(), "full_screen_video"),
                events.of(IXzRewardVideoAdListener.class));
        events.await("onAdShow:kuaishou");
        awaitReport("FULL_SCREEN_VIDEO", "ad_request_success");
    }

    @Test
    public void preloadedFullScreenVideoShows() {
        sdk.preloadFullScreenVideoAd(activity, preload(new XzRewardVideoAdSettingModel(), "full_screen_video"),
                events.of(IXzPreloadRewardVideoResultListener.class));
        events.await("preloadSuccess");
        sdk.showPreloadFullScreenVideoAd(activity, events.of(IXzRewardVideoAdListener.class));
        events.await("onAdShow:kuaishou");
    }

    @Test
    public void contentUnionSourceGivesItsIdsInsteadOfAnAd() {
        // Uses the CPU setting model at the "lock_screen" location with the container and a
        // feed-express listener.
        sdk.loadBDNativeCpuAd(activity, setting(new XzCpuAdSettingModel(), "lock_screen"), container,
                events.of(IXzFeedExpressAdListener.class));
        // The argument is not a callback model, list or View, so it is recorded in its
        // String.valueOf form, which is why its ids can be searched for below.
        events.await("onAdLoaded:XzNativeCpuModel");
        // '10001' is the value initSdk passed to setBDSdkAppId.
        assertTrue(events.list.toString(), events.list.toString().contains("adAppId='10001'"));
        // No view is added for this source.
        assertEquals(0, container.getChildCount());
    }
}
