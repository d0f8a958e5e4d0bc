/*
 * Tests the out-of-app finish page opened through JumpHelper.jumpFinish. The page shows its
 * success text and finishes on its own after about four seconds, or at once when the
 * "OutFinishActivity" key is posted on AppConfigManager.
 */
package com.box.wifihomelib.ad.out;

import static com.box.wifihomelib.view.main.WifiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ads.AdTestSupport;
import app.sysevent.SystemEventManager;
import app.ui.nav.JumpHelper;
import app.util.config.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class OutFinishActivityTest {

    private static OutFinishActivity open() {
        JumpHelper.jumpFinish(RuntimeEnvironment.getApplication(), SystemEventManager.OUT_CLEAN, true);
        // The intent that jumpFinish started is used to build the page, so its extras are the ones
        // the app sets.
        return Robolectric.buildActivity(OutFinishActivity.class, AdTestSupport.startedScreen(OutFinishActivity.class)).setup().get();
    }

    @Test
    public void successPage_closesAfterFourSeconds() {
        long start = SystemClock.uptimeMillis();
        OutFinishActivity page = open();
        assertEquals("清理成功", text(page, R.id.kd));
        // The entrance animations already ran the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800 - (SystemClock.uptimeMillis() - start)));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page.isFinishing());
    }

    @Test
    public void busSignal_closesAtOnce() {
        OutFinishActivity page = open();
        AppConfigManager.getInstance().post("OutFinishActivity", true);
        // The post reaches the page only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
