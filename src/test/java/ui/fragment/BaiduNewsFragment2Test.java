/*
 * Tests the news feed on the lock screen. The test stores a content-union source in
 * AdConfig.nativeCpuModel and builds BaseLockActivity. It reads the BaiduNewsFragment2 placed in
 * R.id.layout_lock_center. It checks the first page of channel 1022, then drives the
 * pull-to-refresh header, a second refresh and loading more at the end of the list. Clicking the
 * last row must set SystemEventManager.pendingUnlock.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.box.wifihomelib.R;
import com.facebook.ads.BaseLockActivity;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdTestSupport;
import app.ads.config.AdConfig;
import app.sysevent.SystemEventManager;

@RunWith(RobolectricTestRunner.class)
public class BaiduNewsFragment2Test {

    @Test
    public void lockScreenFeedShowsRefreshesLoadsMoreAndOpensItems() {
        // The splash (AdConfig.init) has stored the content-union source.
        AdConfig.nativeCpuModel = new XzNativeCpuModel("sdk_bd_native_cpu", "181", "10001", "7801", null);
        // Builds the lock activity with the source already stored. The two-second idle that
        // follows gives the fragment time to load its first page.
        ActivityController<BaseLockActivity> controller = Robolectric.buildActivity(BaseLockActivity.class).setup();
        AdTestSupport.idle(2000);
        BaiduNewsFragment2 feed = (BaiduNewsFragment2) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.layout_lock_center);
        assertEquals(1022, feed.channelId);
        assertEquals("out", feed.source);
        // Titles read "Channel <id> news <page>-<n>", so "…1-1" is the first item of the first
        // page.
        assertEquals("Channel 1022 news 1-1", Feeds.titles(feed.recyclerView).get(0));
        assertEquals(View.GONE, feed.errorView.getVisibility());

        // The dots header shows while the finger pulls and goes once the refresh is done.
        Feeds.drag(feed.recyclerView);
        // While the finger is still down, the refresh header must be shown with a height above
        // zero.
        assertTrue(feed.refreshHeader.isShown());
        assertTrue(feed.refreshHeader.getHeight() > 0);
        Feeds.release(feed.recyclerView);
        // Once the refresh is done, the header's parent collapses to a layout height of 0, and the
        // list starts with page 2.
        assertEquals(0, ((View) feed.refreshHeader.getParent()).getLayoutParams().height);
        assertEquals("Channel 1022 news 2-1", Feeds.titles(feed.recyclerView).get(0));
        // Pulled again on the list just replaced: the next page again.
        Feeds.pull(feed.recyclerView);
        // Another pull replaces the list with page 3.
        assertEquals("Channel 1022 news 3-1", Feeds.titles(feed.recyclerView).get(0));
        Feeds.scrollToEnd(feed.recyclerView);
        // Scrolling to the end adds a page, so the adapter then holds 20 items.
        assertEquals(20, feed.adapter.getData().size());

        // Cleared first so the assertion below proves that the row click set the flag.
        SystemEventManager.pendingUnlock = false;
        feed.recyclerView.getChildAt(feed.recyclerView.getChildCount() - 1).performClick();
        assertTrue(SystemEventManager.pendingUnlock);
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
