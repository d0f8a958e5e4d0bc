/*
 * Sends a screen-off broadcast through SysEvents with the lock-screen ad setup and checks that
 * BaseLockActivity is started. It then builds that activity from the started intent, checks that
 * the clock, date, memory and list views are filled, and swipes it away. The static flags
 * pendingUnlock and isResume are set before the broadcast so values left by other code cannot
 * change the outcome, and tearDown stops the AdTestSupport that SysEvents.ads returned.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.base.AdFlags;
import app.ads.AdTestSupport;
import app.sysevent.SysEvents;
import app.sysevent.SystemEventManager;

@RunWith(RobolectricTestRunner.class)
public class BaseLockActivityTest {
    /**
     * Assigned in the test; tearDown calls stop on it, so every test in this class must set it.
     */
    private AdTestSupport ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    /**
     * Sends one touch at (x, 300) with the same down time and event time and no meta state, so
     * each call is a separate event in the gesture.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 300, 0));
    }

    @Test
    public void screenOff_opensTheLockScreen_swipeDismissesIt() {
        ads = SysEvents.ads(SystemEventManager.LOCK_SCREEN);
        SystemEventManager.pendingUnlock = false;
        BaseLockActivity.isResume = false;
        SysEvents.send(new Intent(Intent.ACTION_SCREEN_OFF));
        // The returned Intent is reused to build the activity, so it gets the same extras the
        // event manager sent.
        Intent opened = AdTestSupport.startedScreen(BaseLockActivity.class);

        BaseLockActivity page = Robolectric.buildActivity(BaseLockActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup the shared locking flag must be false.
        assertFalse(AdFlags.isLocking);
        assertTrue(page.isOff);
        // Time as two digits, colon, two digits; the date below needs a four-digit year, two-digit
        // month and day, then a space and more text.
        assertTrue(((TextView) page.findViewById(R.id.tv_lock_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) page.findViewById(R.id.tv_lock_date)).getText().toString().matches("\\d{4}年\\d\\d月\\d\\d日 .+"));
        assertTrue(((TextView) page.findViewById(R.id.tv_memory)).getText().toString().matches("\\d+%"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_lock_list_root).getVisibility());
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.layout_lock_center));

        // The device is locked; a swipe from the left edge over most of the width unlocks it.
        KeyguardManager km = (KeyguardManager) page.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setKeyguardLocked(true);
        View decor = page.getWindow().getDecorView();
        // Measured width after setup; with a width of 1000 the moves land at 500 and 950.
        int width = decor.getWidth();
        touch(decor, MotionEvent.ACTION_DOWN, 20);
        touch(decor, MotionEvent.ACTION_MOVE, width * 0.5f);
        // Reaching half the width must not close the page yet.
        assertFalse(page.isFinishing());
        touch(decor, MotionEvent.ACTION_MOVE, width * 0.95f);
        touch(decor, MotionEvent.ACTION_UP, width * 0.95f);
        // Only after the move past 95% and the release must the page be marked as slide-closed and
        // finishing.
        assertTrue(page.isSlideClose);
        assertTrue(page.isFinishing());
    }
}
