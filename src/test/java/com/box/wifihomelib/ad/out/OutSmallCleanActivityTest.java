/*
 * Follows a package install while the app is in the background into the quick clean. The started
 * intent names INSTALL_CLEAN as the full video's location. The page counts a megabyte figure down
 * to 0, then shows its result texts and the video. A second page built from the same intent,
 * ending within 3 s of the first video, finishes without requesting one, so only one INSTALL_CLEAN
 * request is made.
 */
package com.box.wifihomelib.ad.out;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.lifecycle.AppLifecycleCallbacks;
import app.ads.AdTestSupport;
import app.sysevent.SysEvents;
import app.sysevent.SystemEventManager;

@RunWith(RobolectricTestRunner.class)
public class OutSmallCleanActivityTest {
    private AdTestSupport ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    private static int megabytes(OutSmallCleanActivity page) {
        String text = text(page, R.id.tv_all_clean);
        // Fails with the text itself when it is not digits followed by Mb.
        assertTrue(text, text.matches("\\d+Mb"));
        return Integer.parseInt(text.replace("Mb", ""));
    }

    @Test
    public void appInstalled_quickCleanCountsDownThenVideo_asecondOneWithin3sCloses() {
        ads = SysEvents.ads(SystemEventManager.INSTALL_CLEAN, "out_clearafter_feed_draw");
        AppLifecycleCallbacks.inBackground = true;
        SysEvents.send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        Intent opened = AdTestSupport.startedScreen(OutSmallCleanActivity.class);
        assertEquals(SystemEventManager.INSTALL_CLEAN, opened.getStringExtra("locationCodeFullVideo"));

        OutSmallCleanActivity page = Robolectric.buildActivity(OutSmallCleanActivity.class, opened).setup().get();
        // At 250 ms the count is running; one second later it must be lower, which proves it
        // counts down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        int first = megabytes(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(megabytes(page) < first);

        // At most 60 steps of 180 ms, 10.8 s of looper time, bound the countdown so a stuck count
        // fails the assertion below instead of looping forever.
        for (int i = 0; i < 60 && megabytes(page) > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180));
        }
        assertEquals(0, megabytes(page));
        // The result text grows in where the count ended.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_all_clean).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_all_clean_desc).getVisibility());
        assertFalse(page.isFinishing());

        // A second quick clean that ends within 3 s of the first one's video shows none and closes
        // instead of staying open. It is not made visible: drawing its animations moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        OutSmallCleanActivity second = Robolectric.buildActivity(OutSmallCleanActivity.class, opened).create().start().resume().get();
        // A remainingSize of 1 lets the second page's count end quickly, within 3 s of the first
        // page's video.
        second.remainingSize = 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(second.isFinishing());

        AdTestSupport.await(page::isFinishing);
        // One video was asked for, by the first page.
        assertEquals(2, ads.askedLocations().split(SystemEventManager.INSTALL_CLEAN, -1).length);
    }
}
