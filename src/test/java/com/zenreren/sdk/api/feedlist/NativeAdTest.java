/*
 * Tests feed (native) ads from gdt, csj, baidu and a local SdkBidServer. loadAndBind loads ads
 * through NativeAd into the ads field. It binds the first ad to a TextView with events as the
 * listener, adds the result to the container and draws the screen. Each test then clicks and
 * expects exactly one exposure and one click. The server tests also check the impression and click
 * requests and the landing page Intent, and the last test checks the error reported when the
 * server is down.
 */
package com.zenreren.sdk.api.feedlist;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenreren.sdk.SdkTestBase;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.pi.ADPACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stubserver.SdkBidServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends SdkTestBase {
    /**
     * Stays null until the listener gets the loaded list; loadAndBind waits for it to become
     * non-null.
     */
    private List<NativeAdData> ads;

    /**
     * This listener's onAdLoaded receives a list, so it stores the list here. Errors are forwarded
     * into events so that awaitEvent and events.error work for feed ads too.
     */
    private final FeedListNativeAdListener feedListener = new FeedListNativeAdListener() {
        @Override
        public void onAdLoaded(List<NativeAdData> list) {
            ads = list;
        }

        @Override
        public void onAdError(ErrorInfo errorInfo) {
            events.onAdError(errorInfo);
        }
    };

    /** Loads two ads of codeId, binds the first to a view in the container. */
    private View loadAndBind(String codeId) {
        // Asks for two ads, but only the first is bound; the test only requires at least one.
        new NativeAd(codeId, 2, feedListener).load(activity);
        await(() -> ads != null);
        assertTrue(ads.size() > 0);
        NativeAdData ad = ads.get(0);
        TextView view = new TextView(activity);
        view.setText(ad.getTitle());
        // The TextView is both the content and the only clickable view, and events receives the
        // exposure and click callbacks. The returned view, not the TextView itself, is the one
        // added to the container.
        View bound = ad.bindView(view, null, null, Collections.<View>singletonList(view), events);
        container.addView(bound);
        idle(100);
        // Drawing after the idle lets the bound view be drawn as on a device, before callers count
        // onADExposed.
        drawScreen();
        return view;
    }

    private void exposedAndClickedOnce(String codeId, String title) {
        View view = loadAndBind(codeId);
        // The title is used as the assertion message, so a wrong ad shows which title arrived.
        assertTrue(ads.get(0).getTitle(), ads.get(0).getTitle().startsWith(title));
        view.performClick();
        idle(100);
        assertEquals(1, events.count("onADExposed"));
        assertEquals(1, events.count("onADClicked"));
    }

    @Test
    public void gdtFeedAd() {
        slot("n1", "gdt", "p1");
        exposedAndClickedOnce("n1", "gdt ad 1");
    }

    @Test
    public void csjFeedAd() {
        slot("n2", "csj", "p2");
        exposedAndClickedOnce("n2", "csj ad 1");
    }

    /**
     * The baidu path is the same as the others, except that the title is not checked.
     */
    @Test
    public void baiduFeedAd() {
        slot("n3", "baidu", "1003");
        View view = loadAndBind("n3");
        view.performClick();
        idle(100);
        assertEquals(1, events.count("onADExposed"));
        assertEquals(1, events.count("onADClicked"));
    }

    @Test
    public void bidServerFeedAdReportsImpressionAndClickThenOpensTheLandingPage() {
        SdkBidServer server = new SdkBidServer().start();
        try {
            // Points the SDK at the local server. baseUrl() ends with a slash, since paths such as
            // "sdk/img/n4" are appended to it without one.
            property("zenreren.sdk.server", server.baseUrl());
            View view = loadAndBind("n4");
            assertTrue(ads.get(0).getTitle().endsWith("(n4)"));
            assertTrue(ads.get(0).getImageUrl().startsWith(server.baseUrl() + "sdk/img/n4"));
            // The exposure must have reached the server as exactly one /sdk/imp request before the
            // test clicks.
            await(() -> server.requests("/sdk/imp").size() == 1);
            assertEquals(1, events.count("onADExposed"));
            view.performClick();
            await(() -> server.requests("/sdk/clk").size() == 1);
            assertEquals(1, events.count("onADClicked"));
            Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ADPACT.class.getName(), landing.getComponent().getClassName());
            // The req value differs on every run, so everything after "req=" is cut before
            // comparing. For example, ".../sdk/landing?slot=n4&req=abc" becomes
            // ".../sdk/landing?slot=n4&req=".
            assertEquals(server.baseUrl() + "sdk/landing?slot=n4&req=", landing.getStringExtra("mClickUrl").replaceAll("req=.*", "req="));
        } finally {
            server.stop();
        }
    }

    @Test
    public void bidServerOutOfReachGivesTheCodedError() {
        SdkBidServer server = new SdkBidServer().start();
        property("zenreren.sdk.server", server.baseUrl());
        // The server is stopped before the load, so the SDK cannot reach it and reports code 100
        // with the message below.
        server.stop();
        new NativeAd("n5", 1, feedListener).load(activity);
        awaitEvent("onAdError:100");
        assertEquals("广告无填充4", events.error.getMessage());
    }
}
