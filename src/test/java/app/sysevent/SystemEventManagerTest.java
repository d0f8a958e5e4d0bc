/*
 * Sends screen, unlock, power, battery and install broadcasts and checks which ones start a
 * screen. The outcome depends on the cached ad locations, the pending-unlock flag and whether the
 * app is in the background. setUp clears the static flags the manager and lock page read. Each
 * test therefore begins with no pending unlock, no resumed lock page and the app in the
 * background.
 */
package app.sysevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.BaseLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdTestSupport;
import app.base.AdFlags;
import app.lifecycle.AppLifecycleCallbacks;

@RunWith(RobolectricTestRunner.class)
public class SystemEventManagerTest {

    @Before
    public void setUp() {
        SystemEventManager.pendingUnlock = false;
        BaseLockActivity.isResume = false;
        AppLifecycleCallbacks.inBackground = true;
    }

    @Test
    public void noScreenWithoutItsAdLocation() {
        SysEvents.send(new Intent(Intent.ACTION_SCREEN_OFF));
        SysEvents.send(new Intent(Intent.ACTION_USER_PRESENT));
        SysEvents.send(new Intent(Intent.ACTION_POWER_CONNECTED));
        SysEvents.send(new Intent(Intent.ACTION_BATTERY_LOW));
        SysEvents.send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lockScreen_notOverAPageThatWaitsForTheUnlock() {
        // Only the lock-screen location is configured here, so any screen started has to come from
        // that path.
        AdTestSupport.cacheConfig(SystemEventManager.LOCK_SCREEN);
        SystemEventManager.pendingUnlock = true;
        SysEvents.send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // User-present clears the pending flag. After that, the next screen-off starts the lock
        // page with isOff set and marks the lock as active.
        SysEvents.send(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(SystemEventManager.pendingUnlock);
        SysEvents.send(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent lock = AdTestSupport.startedScreen(BaseLockActivity.class);
        assertTrue(lock.getBooleanExtra("isOff", false));
        assertTrue(AdFlags.isLocking);
    }

    @Test
    public void outOfAppPages_notWhileTheAppIsInFront() {
        AdTestSupport.cacheConfig(SystemEventManager.OUT_CLEAN, SystemEventManager.INSTALL_CLEAN);
        // With the app in front, both cleaning locations are configured, yet neither unlock nor
        // install may open a page.
        AppLifecycleCallbacks.inBackground = false;
        SysEvents.send(new Intent(Intent.ACTION_USER_PRESENT));
        SysEvents.send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
