/*
 * A Robolectric test of WifiOptimizeGuideDialog hosted on a bare FragmentActivity. Showing the
 * dialog sets wifi_optimize_guide_status. Its button starts WifiOptimizeActivity with EXTRA_AUTO
 * and sends no permission_dialog event. Closing it any other way sends exactly one event. The
 * subscriber list is registered before any dialog appears, so every event is counted.
 */
package wifi.optimize.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.SpUtils;
import app.util.config.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class WifiOptimizeGuideDialogTest {

    /**
     * Idling lets the fragment transaction commit. The lookup returns null, and later calls then
     * throw, unless show adds the dialog under the tag "WifiOptimizeGuideDialog".
     */
    private WifiOptimizeGuideDialog show(FragmentActivity host) {
        WifiOptimizeGuideDialog.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return (WifiOptimizeGuideDialog) host.getSupportFragmentManager().findFragmentByTag("WifiOptimizeGuideDialog");
    }

    @Test
    public void buttonOpensTheAutoOptimizeRunAndClosingOtherwiseAsksForThePermissionDialog() {
        List<Object> permissionDialog = new ArrayList<>();
        // Each event on the permission_dialog channel is appended to the list, so its size is the
        // number of requests.
        AppConfigManager.getInstance().register("permission_dialog").subscribe(permissionDialog::add);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        WifiOptimizeGuideDialog dialog = show(host);
        // The default is false, so this passes only if showing the dialog wrote true.
        assertTrue(SpUtils.getBoolean("wifi_optimize_guide_status", false));
        dialog.getDialog().findViewById(R.id.btn_dialog_wifi_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes and returns the next recorded intent, or null if nothing
        // was started.
        Intent optimize = shadowOf(host).getNextStartedActivity();
        assertEquals(WifiOptimizeActivity.class.getName(), optimize.getComponent().getClassName());
        assertTrue(optimize.getBooleanExtra(WifiOptimizeActivity.EXTRA_AUTO, false));
        // The button path must not ask for the permission dialog.
        assertEquals(0, permissionDialog.size());

        // This shows a fresh dialog and closes it without the button. The count rising from 0 to 1
        // ties the event to that kind of close.
        show(host).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, permissionDialog.size());
    }
}
