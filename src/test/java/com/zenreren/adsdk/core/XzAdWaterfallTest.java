/*
 * Exercises splash loading, where the SDK asks the server for a location's source list and walks
 * it until one source shows. Each test uses a location code whose server data leads to a different
 * outcome: a fall-through to a later source, a list that runs out, an empty list, an activity that
 * is finishing, and a server that always answers 500. Results are read from the listener's event
 * strings and from the reports posted back to the server.
 */
package com.zenreren.adsdk.core;

import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.AppUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubads.StubAds;
import stubserver.StubHttpServer;

/**
 * The splash path (SplashActivity's) through the shared waterfall: config request, fall-through, end of
 * the list, a dead screen and the transport retry, with the reports the server gets.
 */
@RunWith(RobolectricTestRunner.class)
public class XzAdWaterfallTest extends AdSdkTestBase {

    /**
     * Every test loads through this, with the same container and splash listener type.
     */
    private void loadSplash(String location) {
        sdk.loadSplashAd(activity, setting(new XzSplashAdSettingModel(), location), container,
                events.of(IXzSplashAdListener.class));
    }

    @Test
    public void splashFallsThroughBaiduNoFillToKuaishouAndReportsTheWalk() {
        loadSplash("splash");
        events.await("onAdShow:kuaishou");
        assertTrue(events.has("onAdLoaded"));
        assertEquals(1, container.getChildCount());

        // The first source-list request must carry the appCode header that initSdk set.
        StubHttpServer.Request request = server.requests("/xzad/source").get(0);
        assertEquals("wifihome", request.headers.getFirst("appCode"));
        assertTrue(request.body, request.body.contains("\"adLocationCode\":\"splash\""));

        awaitReport("sdk_splash", "ad_request_success");
        JsonObject extend = report("sdk_splash", "ad_request_success").getAsJsonObject("extendParam");
        assertEquals("kuaishou", extend.get("ad_platform").getAsString());
        // event_msg holds the walk, so it must record the failed first source before the one that
        // showed.
        String walk = extend.get("event_msg").getAsString();
        assertTrue(walk, walk.contains("ad_request_failed") && walk.contains("baidu"));
        assertEquals("splash", report("sdk_splash", "ad_request_success").getAsJsonObject("target")
                .get("adLocationCode").getAsString());

        // Advances by the splash time so the splash ends and onAdClose fires.
        idle(StubAds.SPLASH_MS);
        assertTrue(events.has("onAdClose"));
    }

    @Test
    public void exhaustedListEndsInTheSplashCode() {
        loadSplash("exhausted");
        events.await("onAdError");
        // Matches on the start of the XzAdError's string form, so only the code 70000 is checked.
        assertTrue(events.list.toString(), events.has("onAdError:XzAdError{mErrorCode=70000"));
        awaitReport("sdk_splash", "ad_request_location_failed");
    }

    @Test
    public void emptySourceListEndsInTheCodedErrorWithTheServersTarget() {
        loadSplash("nowhere");
        events.await("onAdError:XzAdError{mErrorCode=10000");
        awaitReport("sdk_splash", "ad_request_failed_acs");
        // The report's target must echo the requested location code.
        assertEquals("nowhere", report("sdk_splash", "ad_request_failed_acs").getAsJsonObject("target")
                .get("adLocationCode").getAsString());
    }

    @Test
    public void finishingScreenStopsTheWalkWithThePlatformCode() {
        // Finished before the load starts; the walk must stop with code 20000, add no view and
        // show nothing.
        activity.finish();
        loadSplash("splash");
        events.await("onAdError:XzAdError{mErrorCode=20000");
        awaitReport("sdk_splash", "ad_app_error");
        assertEquals(0, container.getChildCount());
        assertFalse(events.has("onAdShow"));
    }

    @Test
    public void transportFailureIsRetriedTwiceThenEndsInTheCodedError() {
        // A server that answers every path with status 500 and no body.
        StubHttpServer down = new StubHttpServer().handle("/", (request, exchange) -> {
            StubHttpServer.status(exchange, 500);
            return null;
        }).start();
        // Replaces the base's address for this test only; the base's stopServer clears the
        // property afterwards.
        System.setProperty(AppUrl.SERVER_PROPERTY, down.baseUrl());
        try {
            loadSplash("splash");
            events.await("onAdError:XzAdError{mErrorCode=10000");
            // Three requests: the first try plus two retries.
            assertEquals(3, down.requests("/xzad/source").size());
        } finally {
            // In finally, so the extra server stops even when an assertion fails.
            down.stop();
        }
    }
}
