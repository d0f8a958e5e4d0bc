package com.box.wifihomelib.ad.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdTestSupport;
import app.ad.callback.PreloadListener;
import app.ads.AdManager;
import app.sysevent.SysEvents;
import app.ui.nav.JumpHelper;
import app.util.SpCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class CleanedFterActivityTest {
    private AdTestSupport ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    private static long rewardShows() {
        return SpCacheHelper.of("ad_control").getLong("count_clearafter", 0L);
    }

    /** The after-clean page as the clean page's ad step opens it, visited and closed. */
    private static Intent visit(Activity caller, boolean byBack) {
        JumpHelper.jumpFinish(caller, "clearafter", false);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(CleanedFterActivity.class.getName(), opened.getComponent().getClassName());
        opened.putExtra("title", "微信清理");
        CleanedFterActivity page = Robolectric.buildActivity(CleanedFterActivity.class, opened).setup().get();
        FrameLayout ad = page.findViewById(R.id.layout_ad);
        AdTestSupport.await(() -> ad.getChildCount() > 0);
        if (byBack) {
            page.onBackPressed();
        } else {
            page.findViewById(R.id.iv_cleaned_close).performClick();
        }
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rewardVideoFromTheSecondVisit_closeLeadsToTheFollowUpPage() {
        ads = SysEvents.ads("clearafter", "clearafter_native");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The clean page preloads the reward video before it opens the after-clean page.
        boolean[] preloaded = new boolean[1];
        AdManager.getInstance().preloadRewardVideo(caller, "clearafter", new PreloadListener() {
            @Override
            public void preloadSuccess() {
                preloaded[0] = true;
            }

            @Override
            public void preloadFailed(String msg) {
            }
        });
        AdTestSupport.await(() -> preloaded[0]);

        Intent followUp = visit(caller, false);
        assertEquals(0, rewardShows());
        assertEquals(CleanedFterFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals("微信清理", followUp.getStringExtra("title"));

        followUp = visit(caller, true);
        AdTestSupport.await(() -> rewardShows() == 1);
        assertEquals(CleanedFterFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
    }
}
