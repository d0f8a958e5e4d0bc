/*
 * Tests the follow-up page opened after a clean. open builds it from the title, info and infoNum
 * extras, and the test checks the texts. Back is followed through the close ad until the page
 * finishes. A subscriber on the "permission_dialog" key counts posts, which shows the dialog
 * signal is sent on the first finish only, not on the second.
 */
package com.box.wifihomelib.ad.inside;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdTestSupport;
import app.shared.core.ads.report.AdEventReporter;
import app.sysevent.SysEvents;
import app.util.config.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class CleanedFterFollowUpActivityTest {
    private AdTestSupport ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    private static CleanedFterFollowUpActivity open(String infoNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanedFterFollowUpActivity.class)
                .putExtra("title", "垃圾清理").putExtra("info", "已清理垃圾").putExtra("infoNum", infoNum);
        return Robolectric.buildActivity(CleanedFterFollowUpActivity.class, intent).setup().get();
    }

    @Test
    public void textsShown_backGoesThroughTheCloseAd_firstFinishPostsThePermissionDialog() {
        ads = SysEvents.ads(AdEventReporter.LOCATION_CODE);
        List<Object> dialogs = new ArrayList<>();
        // Subscribing before any page opens ensures no post is missed; every posted value is
        // appended.
        AppConfigManager.getInstance().register("permission_dialog").subscribe(dialogs::add);

        CleanedFterFollowUpActivity page = open("128MB");
        assertEquals("垃圾清理", text(page, R.id.tv_activity_cleaned_title));
        assertEquals("已清理垃圾", text(page, R.id.tv_activity_cleaned_info));
        assertEquals("128MB", text(page, R.id.tv_activity_cleaned_info_num));

        // Back leaves the page to the close ad, which finishes it when it closes.
        page.onBackPressed();
        // The page is not finishing right away, which shows back was handed to the close ad.
        assertFalse(page.isFinishing());
        AdTestSupport.await(page::isFinishing);
        // Only the close ad's location was requested, exactly once.
        assertEquals(AdEventReporter.LOCATION_CODE, ads.askedLocations());
        assertEquals(1, dialogs.size());

        CleanedFterFollowUpActivity second = open("");
        // An empty infoNum hides the number view instead of showing blank text.
        assertEquals(View.GONE, second.findViewById(R.id.tv_activity_cleaned_info_num).getVisibility());
        second.findViewById(R.id.layout_activity_cleaned_back).performClick();
        // The layout's back button finishes the page at once, unlike the system back above.
        assertTrue(second.isFinishing());
        // The count stays at 1: only the first finish posted the dialog signal.
        assertEquals(1, dialogs.size());
    }
}
