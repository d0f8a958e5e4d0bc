/*
 * Tests the after-clean page. visit runs a whole clean through JumpHelper and CleanActivity, then
 * builds the after-clean page from the intent that was started. It waits for the page's ad and for
 * the clean page to finish, leaves by the close button or by back, and returns what the page
 * started. rewardShows reads the "count_clearafter" counter in the "ad_control" cache, which
 * tracks how many reward videos were shown.
 */
package com.box.wifihomelib.ad.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.box.wifihomelib.CleanTestSupport;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.CleanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdTestSupport;
import app.sysevent.SysEvents;
import app.ui.nav.JumpHelper;
import app.util.SpCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class CleanedFterActivityTest {
    private AdTestSupport ads;

    @After
    public void tearDown() {
        // ads is assigned in the test body, so every test must set it before tearDown runs.
        ads.stop();
    }

    private static long rewardShows() {
        // Reads 0 when nothing has been stored yet.
        return SpCacheHelper.of("ad_control").getLong("count_clearafter", 0L);
    }

    /**
     * A clean with nothing left to clean: the clean page preloads the reward video and opens the
     * after-clean page, which is visited and closed.
     */
    private static Intent visit(boolean byBack) throws Exception {
        JumpHelper.jumpClean(RuntimeEnvironment.getApplication(), "clearafter");
        CleanActivity clean = CleanTestSupport.opened(CleanActivity.class);
        CleanedFterActivity page = Robolectric.buildActivity(CleanedFterActivity.class,
                AdTestSupport.startedScreen(CleanedFterActivity.class)).setup().get();
        FrameLayout ad = page.findViewById(R.id.layout_ad);
        // The ad view arrives asynchronously, so the container is polled until it has a child.
        AdTestSupport.await(() -> ad.getChildCount() > 0);
        // The clean page closes once the reward video's preload has answered.
        AdTestSupport.await(clean::isFinishing);
        if (byBack) {
            page.onBackPressed();
        } else {
            page.findViewById(R.id.iv_cleaned_close).performClick();
        }
        assertTrue(page.isFinishing());
        // Returns the screen the page started on leaving, or null if it started none.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rewardVideoFromTheSecondVisit_closeLeadsToTheFollowUpPage() throws Exception {
        ads = SysEvents.ads("clearafter", "clearafter_native");
        // As at the app's start: no chat scan has left a size for the clean page.
        CleanActivity.lastCleanSize = 0;
        Intent followUp = visit(false);
        // The first visit shows no reward video, so the count stays 0.
        assertEquals(0, rewardShows());
        assertEquals(CleanedFterFollowUpActivity.class.getName(), followUp.getComponent().getClassName());

        followUp = visit(true);
        // The second visit, left by back, raises the count to 1. It is awaited because the show
        // arrives asynchronously.
        AdTestSupport.await(() -> rewardShows() == 1);
        assertEquals(CleanedFterFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
    }
}
