/*
 * Tests splash ads. loadAndShow creates a SplashAd with a timeout, waits for onAdLoaded and shows
 * the ad in the container. It then checks the ad title, the skip text and the countdown ticks, and
 * whether the splash ends by running out or by a tap on skip. Other tests cover a SdkBidServer
 * image splash, error codes for no fill and timeout, and MISplashAd falling through to its next
 * code id.
 */
package com.zenreren.sdk.api.splash;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.box.wifihomelib.R;
import com.zenreren.sdk.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SdkBidServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends SdkTestBase {

    private SplashAd loadAndShow(String codeId, int timeoutMs) {
        SplashAd ad = new SplashAd(codeId, timeoutMs, events);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        // show returns true only when the ad was put into the container; the test stops here
        // otherwise.
        assertTrue(ad.show(container));
        idle(0);
        return ad;
    }

    @Test
    public void gdtSplashCountsDownInTheContainerThenDismisses() {
        slot("s1", "gdt", "p1");
        loadAndShow("s1", SplashAd.DEFAULT_TIMEOUT_MS);
        assertNotNull(findText(container, "gdt ad 1"));
        assertTrue(events.has("onAdShow") && events.has("onAdExposure"));
        idle(1000);
        TextView skip = container.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
        // With the default timeout, one second after showing, the gdt skip text reads "跳过 4s".
        assertEquals("跳过 4s", skip.getText().toString());
        // Five more seconds exhaust the countdown. The splash then ticks and dismisses itself
        // without reporting onAdSkip.
        idle(5000);
        assertTrue(events.has("onAdTick") && events.has("onAdDismissed"));
        assertFalse("ran out, not skipped", events.has("onAdSkip"));
    }

    @Test
    public void csjSplashSkipDismisses() {
        slot("s2", "csj", "p2");
        loadAndShow("s2", SplashAd.DEFAULT_TIMEOUT_MS);
        assertNotNull(findText(container, "csj ad 1"));
        assertTrue(events.has("onAdShow") && events.has("onAdExposure"));
        TextView skip = container.findViewById(R.id.clt_sdk_viewid_skip_ad_txt);
        // csj writes its skip text in another format, starting with "跳过(".
        assertTrue(skip.getText().toString().startsWith("跳过("));
        skip.performClick();
        // One tap must report exactly one skip and exactly one dismissal.
        assertEquals(1, events.count("onAdSkip"));
        assertEquals(1, events.count("onAdDismissed"));
    }

    @Test
    public void baiduSplashShowsAndSkips() {
        slot("s4", "baidu", "1004");
        loadAndShow("s4", SplashAd.DEFAULT_TIMEOUT_MS);
        // Half a second of idling is enough for baidu to have sent at least one onAdTick.
        idle(500);
        assertTrue(events.has("onAdShow") && events.has("onAdTick"));
        container.<TextView>findViewById(R.id.clt_sdk_viewid_skip_ad_txt).performClick();
        assertTrue(events.has("onAdSkip") && events.has("onAdDismissed"));
    }

    @Test
    public void bidServerImageSplashReportsItsImpression() {
        SdkBidServer server = new SdkBidServer().start();
        try {
            property("zenreren.sdk.server", server.baseUrl());
            loadAndShow("s3", SplashAd.DEFAULT_TIMEOUT_MS);
            // The first bid request body must name the code id as a quoted string, "s3".
            assertTrue(server.requests("/sdk/bid").get(0).body.contains("\"s3\""));
            assertTrue(events.has("onAdShow") && events.has("onAdExposure"));
            await(() -> server.requests("/sdk/imp").size() == 1);
            // 5300 ms is enough to run out the default countdown, so the splash ticks and
            // dismisses itself.
            idle(5300);
            assertTrue(events.has("onAdTick") && events.has("onAdDismissed"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void errorsReachTheListener() {
        // the bid server has no ad for the slot: a 200 answer without bids is no fill
        SdkBidServer server = new SdkBidServer().noFill("s5").start();
        try {
            property("zenreren.sdk.server", server.baseUrl());
            new SplashAd("s5", events).load(activity);
            // The server answers 200 without a bid, and the listener gets code 500.
            awaitEvent("onAdError:500");
        } finally {
            server.stop();
        }
        // the network has no ad
        slot("s6", "gdt", "p6");
        property("stub.gdt.answer", "nofill");
        new SplashAd("s6", events).load(activity);
        // A gdt "nofill" answer reaches the listener as code 5004.
        awaitEvent("onAdError:5004");
        // the network does not answer in time
        slot("s7", "csj", "p7");
        property("stub.csj.answer", "timeout");
        // The load is given a 1000 ms timeout, and csj does not answer. After 1000 ms of idling
        // the load must have failed with code 110 and never reported onAdLoaded.
        new SplashAd("s7", 1000, events).load(activity);
        idle(1000);
        assertTrue(events.has("onAdError:110"));
        assertFalse(events.has("onAdLoaded"));
    }

    @Test
    public void multiIdSplashFallsThroughToTheNextId() {
        // The first code id is mapped to the network "none". The test expects the load to go on to
        // "s2" without any onAdError reaching the listener.
        property("zenreren.sdk.slot.bad", "none,x,y");
        slot("s2", "csj", "p2");
        MISplashAd ad = new MISplashAd(new String[]{"bad", "s2"}, events);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        assertTrue(ad.show(container));
        idle(300);
        assertNotNull(findText(container, "csj ad 1"));
        assertFalse(events.list.toString(), events.list.toString().contains("onAdError"));
        ad.recycle();
        // isRecycled reports true after recycle.
        assertTrue(ad.isRecycled());
    }
}
