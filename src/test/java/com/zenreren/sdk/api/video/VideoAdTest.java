/*
 * Tests full-screen and rewarded video ads from gdt and csj. Each test loads the ad, waits for the
 * event that makes it showable and shows it. It advances the looper, taps "关闭" on the latest
 * dialog and requires exactly one onAdDismissed. The reward tests check that onReward arrives only
 * once the video has played, and the MIRewardVideoAd test checks that a code id without fill is
 * passed over without reporting an error.
 */
package com.zenreren.sdk.api.video;

import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenreren.sdk.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends SdkTestBase {

    @Test
    public void gdtFullScreenVideoShowsAndCloses() {
        slot("f1", "gdt", "p1");
        FullScreenVideoAd ad = new FullScreenVideoAd("f1", events);
        ad.load(activity);
        // The gdt full-screen video test waits for onAdVideoCached, not onAdLoaded, before it
        // calls show.
        awaitEvent("onAdVideoCached");
        assertTrue(ad.show());
        idle(0);
        assertTrue(events.has("onAdShow") && events.has("onAdExposure"));
        tapOnPage("关闭");
        assertEquals(1, events.count("onAdDismissed"));
    }

    @Test
    public void csjFullScreenVideoCompletesThenCloses() {
        slot("f2", "csj", "p2");
        FullScreenVideoAd ad = new FullScreenVideoAd("f2", events);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        assertTrue(ad.show());
        // Five seconds of idling let the csj video reach onAdVideoCompleted before the close
        // button is tapped.
        idle(5000);
        assertTrue(events.has("onAdShow") && events.has("onAdVideoCompleted"));
        tapOnPage("关闭");
        assertEquals(1, events.count("onAdDismissed"));
    }

    private void rewardAfterTheVideo(RewardVideoAd ad) {
        ad.load(activity);
        awaitEvent("onAdLoaded");
        assertTrue(ad.show(activity));
        idle(1000);
        assertTrue(events.has("onAdShow") && events.has("onAdExposure"));
        // One second in, the video has shown but no reward has been given yet.
        assertFalse(events.has("onReward"));
        idle(4000);
        // After five seconds in all, the reward and the video completion have both arrived.
        assertTrue(events.has("onReward") && events.has("onAdVideoCompleted"));
        tapOnPage("关闭");
        assertEquals(1, events.count("onAdDismissed"));
    }

    @Test
    public void gdtRewardVideoRewardsAfterTheVideo() {
        slot("r1", "gdt", "p1");
        rewardAfterTheVideo(new RewardVideoAd("r1", true, events));
    }

    @Test
    public void csjRewardVideoRewardsAfterTheVideo() {
        slot("r2", "csj", "p2");
        rewardAfterTheVideo(new RewardVideoAd("r2", true, events));
    }

    @Test
    public void multiIdRewardVideoSkipsTheNetworkWithoutAd() {
        slot("r1", "gdt", "p1");
        slot("r2", "csj", "p2");
        // gdt has no fill for "r1", so MIRewardVideoAd must load and show the csj ad for "r2"
        // without any onAdError reaching events.
        property("stub.gdt.answer", "nofill");
        MIRewardVideoAd ad = new MIRewardVideoAd(new String[]{"r1", "r2"}, true, events);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        assertTrue(ad.show(activity));
        idle(0);
        assertTrue(events.has("onAdShow"));
        assertFalse(events.list.toString().contains("onAdError"));
    }
}
