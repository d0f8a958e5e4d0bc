/*
 * Checks NewMobilePermissionRepairActivity from start to success. With overlay drawing and
 * notifications both off, it must list two missing permissions and send the user to the overlay
 * settings page with a guide on top. If the user comes back still without the permission it must
 * show a RepairDialog, and once both permissions are granted it must store success in SpUtils.
 * Each controller.pause().resume() plays a return from the settings page, which is where the
 * activity checks the permissions again.
 */
package com.box.wifihomelib.view.widget.permissionrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.permissionrepair.view.MobilePermissionRepairGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.core.main.ui.widget.permission.dialog.RepairDialog;
import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class NewMobilePermissionRepairActivityTest {

    @Test
    public void missingPermissionsAreListedFixedThroughSettingsAndSuccessIsStored() {
        // Set before the activity is built, so the first permission check already sees overlay
        // drawing as missing.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<NewMobilePermissionRepairActivity> controller =
                Robolectric.buildActivity(NewMobilePermissionRepairActivity.class);
        // Taken from controller.get() before setup(), so notifications are turned off before
        // onCreate runs.
        NotificationManager nm = (NotificationManager) controller.get().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        NewMobilePermissionRepairActivity activity = controller.setup().get();
        // Two items, one for each denied permission; the count text in afh must show the same "2".
        assertEquals(2, activity.permissionItems.size());
        assertEquals("2", ((TextView) activity.findViewById(R.id.afh)).getText().toString());
        // The default passed is true, so this only passes if the activity actually wrote false
        // under the key.
        assertFalse(SpUtils.getBoolean(NewMobilePermissionRepairActivity.ALL_SUCCESS_KEY, true));

        activity.findViewById(R.id.uh).performClick();
        // the guide goes over the settings page (started activities come back last first)
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobilePermissionRepairGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Checks that the guide gets the type extra of 2.
        assertEquals(2, guide.getIntExtra("type", 0));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // back from settings with the permission still missing: the retry dialog
        controller.pause().resume();
        // Runs the main-looper work posted during resume so the dialog exists before ShadowDialog
        // is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RepairDialog);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uf).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_repair_confirm).performClick();
        // Discards the guide intent, which comes back first, so the next call returns the settings
        // intent.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // Both permissions are granted before the next resume, so the recheck finds nothing
        // missing.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(nm).setNotificationsEnabled(true);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.uf).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.afl).getVisibility());
        // The default passed is false, so this only passes if the activity stored true.
        assertTrue(SpUtils.getBoolean(NewMobilePermissionRepairActivity.ALL_SUCCESS_KEY, false));
    }
}
