/*
 * Tests ad loads while the SDK keeps the state the Application gave it at start, because initSdk
 * is overridden to do nothing. An SdkBidServer runs next to the base's ad server, and ApiRequest's
 * server property points at it, so the own SDK's bid and impression calls land there. The tests
 * check the source request header, the bid request body, the impression count and the reports sent
 * to the ad server.
 */
package com.zenreren.adsdk.core;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.sdk.aip.base.core.http.ApiRequest;
import com.zenreren.sdk.aip.loader.PluginDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.Constants;
import stubserver.SdkBidServer;

/**
 * The own SDK's sources of the ad server's data file, reached as the app started the SDK (AppContext: no
 * union app ids), through XzSttAdProvider, the SDK's dispatcher and the network its code id maps to.
 */
@RunWith(RobolectricTestRunner.class)
public class XzSttFromAppStartTest extends AdSdkTestBase {
    /**
     * A new bid server per test instance, started in startBidServer and stopped in stopBidServer.
     */
    private final SdkBidServer bids = new SdkBidServer();

    /**
     * Left empty so startSdk does not start the SDK again; hasInitUnionSdk must then already be
     * true from the app's own start.
     */
    @Override
    protected void initSdk() {
        // started by the Application
    }

    @Before
    public void startBidServer() {
        bids.start();
        // JUnit runs the base's @Before first, so the ad server is already up and AppUrl set when
        // the bid server's address is added.
        System.setProperty(ApiRequest.SERVER_PROPERTY, bids.baseUrl());
    }

    @After
    public void stopBidServer() {
        System.clearProperty(ApiRequest.SERVER_PROPERTY);
        // Clears the slot property the full-screen test sets, so it cannot reach later tests in
        // the same JVM.
        System.clearProperty(PluginDispatcher.SLOT_PROPERTY + "9701");
        bids.stop();
    }

    /**
     * Waits for the report and then returns its extendParam object.
     */
    private JsonObject extend(String action, String event) {
        awaitReport(action, event);
        return report(action, event).getAsJsonObject("extendParam");
    }

    @Test
    public void splashFallsThroughToTheOwnSdksBidServerAd() {
        assertTrue(sdk.hasInitUnionSdk());
        sdk.loadSplashAd(activity, setting(new XzSplashAdSettingModel(), "splash"), container,
                events.of(IXzSplashAdListener.class));
        events.await("onAdShow:stt");
        // The appCode header comes from Constants.AppInfo.productKey, not the "wifihome" code the
        // base's initSdk would set.
        assertEquals(Constants.AppInfo.productKey, server.requests("/xzad/source").get(0).headers.getFirst("appCode"));
        // The bid request body must contain the quoted "9001".
        assertTrue(bids.requests("/sdk/bid").get(0).body.contains("\"9001\""));
        assertEquals(1, container.getChildCount());
        // Waits until exactly one impression call has reached the bid server.
        await(() -> bids.requests("/sdk/imp").size() == 1);
        String walk = extend("sdk_splash", "ad_request_success").get("event_msg").getAsString();
        assertTrue(walk, walk.contains("ad_request_failed") && walk.contains("baidu") && walk.contains("stt"));
        // Advances 5300 ms before checking that the splash closed.
        idle(5300);
        assertTrue(events.has("onAdClose"));
    }

    @Test
    public void preloadedFullScreenVideoShowsAsTheOwnSdkAndIsReported() {
        // Set before the preload so the dispatcher can read this value for slot 9701.
        System.setProperty(PluginDispatcher.SLOT_PROPERTY + "9701", "csj,app-csj,p9701");
        XzRewardVideoAdSettingModel model = setting(new XzRewardVideoAdSettingModel(), "full_screen_video");
        model.setPreloadAd(true);
        sdk.preloadFullScreenVideoAd(activity, model, events.of(IXzPreloadRewardVideoResultListener.class));
        events.await("preloadSuccess");
        sdk.showPreloadFullScreenVideoAd(activity, events.of(IXzRewardVideoAdListener.class));
        events.await("onAdShow:stt");
        JsonObject shown = extend("sdk_full_screen_video", "ad_show");
        // Joined into one string so a single assertion checks the platform, the position id and
        // the preload flag together, e.g. "stt 9701 1".
        assertEquals("stt 9701 1", shown.get("ad_platform").getAsString() + " "
                + shown.get("ad_pos_id").getAsString() + " " + shown.get("ad_preload").getAsString());
    }
}
