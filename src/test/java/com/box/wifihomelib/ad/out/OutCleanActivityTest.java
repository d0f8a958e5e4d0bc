/*
 * Follows an unlock while the app is in the background into the out-of-app clean. SysEvents
 * delivers USER_PRESENT, the OUT_CLEAN screen is started, and the test builds it from that intent.
 * After the clean, the page posts the "OutFinishActivity" key and adds the cleaned bytes to the
 * running total in "cleaner_cache". The finish page then opens, the video is requested, and the
 * clean page finishes.
 */
package com.box.wifihomelib.ad.out;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Html;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.lifecycle.AppLifecycleCallbacks;
import app.ads.AdTestSupport;
import app.sysevent.SysEvents;
import app.sysevent.SystemEventManager;
import app.util.SpCacheHelper;
import app.util.config.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class OutCleanActivityTest {
    private AdTestSupport ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    @Test
    public void unlock_opensTheOutOfAppClean_cleanThenFinishPageAndVideoThenClose() {
        ads = SysEvents.ads(SystemEventManager.OUT_CLEAN);
        // Sets the static background flag so the unlock is handled as happening outside the app.
        AppLifecycleCallbacks.inBackground = true;
        SpCacheHelper cache = SpCacheHelper.getInstance("cleaner_cache");
        // Seeds a 10 MB total so the check below can tell an added amount from a replaced one.
        cache.putLong("key_all_clean_size", 10L * 1024 * 1024);
        List<Object> finishSignals = new ArrayList<>();
        AppConfigManager.getInstance().register("OutFinishActivity").subscribe(finishSignals::add);

        SysEvents.send(new Intent(Intent.ACTION_USER_PRESENT));
        Intent opened = AdTestSupport.startedScreen(OutCleanActivity.class);
        assertEquals(SystemEventManager.OUT_CLEAN, opened.getStringExtra("locationCode"));

        OutCleanActivity page = Robolectric.buildActivity(OutCleanActivity.class, opened).setup().get();
        // The scan answers from its worker thread; the animations load their file in the background.
        AdTestSupport.await(() -> !finishSignals.isEmpty());
        // The headline is HTML, so its markup is stripped before matching.
        String headline = Html.fromHtml(text(page, R.id.tv_all_clean)).toString();
        Matcher mb = Pattern.compile("已清理 (\\d+)Mb").matcher(headline);
        assertTrue(headline, mb.matches());
        // The headline gives whole megabytes. For example, 25 becomes 25 * 1048576 = 26214400
        // bytes, and the total must then be 10485760 + 26214400 = 36700160.
        long cleaned = Long.parseLong(mb.group(1)) * 1024 * 1024;
        // The running total stays in bytes, as the other clean screens keep it.
        assertEquals(10L * 1024 * 1024 + cleaned, cache.getLong("key_all_clean_size", 0L));

        // The finish page opens before the video, whose show closes it; its close ends this one.
        AdTestSupport.startedScreen(OutFinishActivity.class);
        // Exactly one finish signal was posted.
        assertEquals(1, finishSignals.size());
        AdTestSupport.await(page::isFinishing);
        // Only the OUT_CLEAN location was requested, once.
        assertEquals(SystemEventManager.OUT_CLEAN, ads.askedLocations());
    }
}
