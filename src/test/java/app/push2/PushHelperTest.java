/*
 * Checks that push setup waits for the stored approval flag, and that a pushed payload ends on the
 * app's own launch screen. initialize2 is called twice on a reset static flag. Before approval
 * nothing starts; after it, AppPushService starts. A payload intent sent to that service opens
 * GetuiActivity, which starts the package's launch intent and finishes.
 */
package app.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.box.wifihomelib.getui.GetuiActivity;
import com.igexin.sdk.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushStartsOnceApprovedAndAPushedMessageOpensTheApp() {
        // initialized is static and outlives a single test, so it is cleared to observe this run's
        // approval check.
        PushHelper.initialized = false;
        PushHelper.initialize2(app, true);
        assertFalse(PushHelper.initialized);
        assertNull(shadowOf(app).getNextStartedService());

        SpUtils.putBoolean("isApproved", true);
        PushHelper.initialize2(app, true);
        assertTrue(PushHelper.initialized);
        assertEquals(AppPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent message = new Intent(app, AppPushService.class).putExtra(PushService.EXTRA_PAYLOAD, "hello");
        Robolectric.buildService(AppPushService.class, message).create().startCommand(0, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GetuiActivity.class.getName(), open.getComponent().getClassName());
        GetuiActivity getui = Robolectric.buildActivity(GetuiActivity.class, open).setup().get();
        Intent launch = shadowOf(getui).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
        assertTrue(getui.isFinishing());
    }
}
