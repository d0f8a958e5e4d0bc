/*
 * Checks that the app going to the background queues the lock manager's handler messages, and that
 * the follow-up message stays queued only while the keyguard reports secure. setUp clears the
 * static manager instance and background flag, so each test starts from a first init.
 * toForegroundAndBack runs a real activity through start and stop, so the lifecycle callbacks flip
 * the background flag. The test then moves the main-looper clock forward in steps and reads the
 * handler's queue.
 */
package app.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {
    private LockScreenManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Static across tests in one sandbox: start from a fresh manager on this test's application.
        LockScreenManager.instance = null;
        AppLifecycleCallbacks.inBackground = true;
        manager = LockScreenManager.getInstance(app);
        manager.init();
    }

    private void toForegroundAndBack() {
        // setup() runs create, start and resume, so the app counts as in front; pause then stop
        // puts it back in the background, which is what queues message 0.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppLifecycleCallbacks.isInBackground());
        controller.pause().stop();
        assertTrue(AppLifecycleCallbacks.isInBackground());
    }

    @Test
    public void backgroundRunsTheLockCheck_whichWaitsWhileTheKeyguardIsSecure() {
        KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setIsKeyguardSecure(true);
        toForegroundAndBack();
        assertTrue(manager.handler.hasMessages(0));

        // After 150 ms with the keyguard secure, message 1 is pending. Once secure turns false and
        // another 600 ms pass, no message 1 is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(manager.handler.hasMessages(1));

        shadowOf(km).setIsKeyguardSecure(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(manager.handler.hasMessages(1));
    }

}
