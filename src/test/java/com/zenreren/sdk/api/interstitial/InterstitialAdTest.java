/*
 * Tests interstitial ads from gdt and csj. loadShowAndClose waits for onAdLoaded and shows the ad
 * as a dialog. It expects an exposure, taps "关闭" on the latest dialog and counts exactly one
 * onAdDismissed. The csj test also requires exactly one onAdShow.
 */
package com.zenreren.sdk.api.interstitial;

import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenreren.sdk.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends SdkTestBase {

    private void loadShowAndClose(String codeId) {
        InterstitialAd ad = new InterstitialAd(codeId, events);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        ad.show();
        idle(0);
        // The event list is the assertion message, so a failure shows which callbacks arrived.
        assertTrue(events.list.toString(), events.has("onAdExposure"));
        tapOnPage("关闭");
        assertEquals(1, events.count("onAdDismissed"));
    }

    @Test
    public void gdtInterstitialLoadsShowsAndCloses() {
        slot("i1", "gdt", "p1");
        loadShowAndClose("i1");
    }

    @Test
    public void csjInterstitialRendersOnShowAndCloses() {
        slot("i2", "csj", "p2");
        loadShowAndClose("i2");
        // For csj, onAdShow must also arrive exactly once, besides the exposure.
        assertEquals(1, events.count("onAdShow"));
    }
}
