/*
 * Tests the news tab of MainActivity. openChannels stores the content-union source, or null, taps
 * the third navigation item and returns the NewsMainFragment tagged "tab_2". currentPage reads the
 * BaiduNewsFragment at the pager's current position. The first test checks the channel titles, the
 * first page, pull-to-refresh, loading more, opening an item and switching channels. The second
 * test starts without a source and checks that the error view appears and that tapping it retries.
 */
package ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdTestSupport;
import app.ads.config.AdConfig;
import app.sysevent.SystemEventManager;

@RunWith(RobolectricTestRunner.class)
public class BaiduNewsFragmentTest {
    /**
     * Set by openChannels and torn down in close(), so every test must call openChannels first.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Opens the news tab of the main screen; the splash (AdConfig.init) has stored the
     * content-union source, or not.
     */
    private NewsMainFragment openChannels(XzNativeCpuModel source) {
        AdConfig.nativeCpuModel = source;
        // bdAppId is cleared so that only the nativeCpuModel passed in decides whether the feed
        // can load.
        AdConfig.bdAppId = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The third navigation child opens the news tab, whose fragment carries the tag "tab_2".
        controller.get().navigationView.getChildAt(2).performClick();
        AdTestSupport.idle(2000);
        return (NewsMainFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab_2");
    }

    private static BaiduNewsFragment currentPage(NewsMainFragment main) {
        // Asks the pager adapter for the page fragment at the current position, so the test gets
        // the page on screen.
        return (BaiduNewsFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, main.viewPager.getCurrentItem());
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void channelFeedShowsRefreshesLoadsMoreAndOpensItems() {
        NewsMainFragment main = openChannels(new XzNativeCpuModel("sdk_bd_native_cpu", "181", "10001", "7801", null));
        // The channel title views sit two levels down in magicIndicator: 8 channels, the second
        // one "娱乐".
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.magicIndicator.getChildAt(0)).getChildAt(0);
        assertEquals(8, titles.getChildCount());
        assertEquals("娱乐", ((TextView) titles.getChildAt(1)).getText().toString());

        BaiduNewsFragment page = currentPage(main);
        assertEquals(1022, page.channelId);
        assertEquals("Channel 1022 news 1-1", Feeds.titles(page.recyclerView).get(0));
        // The row at position 2 is a plain news item; ax7 holds its title and ax8 its time text.
        View row = page.recyclerView.getLayoutManager().findViewByPosition(2);
        assertEquals("Plain news", ((TextView) row.findViewById(R.id.ax7)).getText().toString());
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.ax8)).getText().toString());
        // The rows' appear animation (scale-in) leaves them at full size.
        assertEquals(1f, row.getScaleX(), 0f);
        // The loading view is gone once the first page is shown.
        assertEquals(View.GONE, page.loadingView.getVisibility());

        Feeds.pull(page.recyclerView);
        assertEquals("Channel 1022 news 2-1", Feeds.titles(page.recyclerView).get(0));
        // A refresh replaces the list rather than adding to it: page 2 comes first, and there are
        // still 10 items.
        assertEquals(10, page.adapter.getData().size());

        Feeds.scrollToEnd(page.recyclerView);
        // Loading more at the end adds a page, giving 20 items.
        assertEquals(20, page.adapter.getData().size());

        SystemEventManager.pendingUnlock = false;
        // Clicking a row must set SystemEventManager.pendingUnlock, which was cleared just above.
        page.recyclerView.getChildAt(page.recyclerView.getChildCount() - 1).performClick();
        assertTrue(SystemEventManager.pendingUnlock);

        // Tapping the second title switches the pager to channel 1061, which then loads its own
        // first page.
        titles.getChildAt(1).performClick();
        AdTestSupport.idle(2000);
        BaiduNewsFragment second = currentPage(main);
        assertEquals(1061, second.channelId);
        assertEquals("Channel 1061 news 1-1", Feeds.titles(second.recyclerView).get(0));
    }

    @Test
    public void failedFeedShowsTheErrorViewAndRetriesOnTap() {
        // No content-union source: the stand-in refuses a manager without app id.
        BaiduNewsFragment page = currentPage(openChannels(null));
        // Without a source the load fails. The network error view shows and the loading view is
        // hidden.
        assertEquals(View.VISIBLE, page.netErrorView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());

        page.netErrorView.performClick();
        // Tapping the error view swaps it for the loading view at once. The retry then fails
        // again, the error view comes back and the list stays empty.
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.netErrorView.getVisibility());
        AdTestSupport.idle(2000);
        assertEquals(View.VISIBLE, page.netErrorView.getVisibility());
        assertEquals(0, page.adapter.getData().size());
    }
}
