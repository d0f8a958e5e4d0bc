/*
 * Checks MainActivity's bottom navigation: three tabs with the first selected, and a tap or
 * switchTab selecting another. Posting the "tab_cutover" config key sends the selection back to
 * the first tab. Posting "showWidgetGuide" stores today's date under "request_add_widget". Values
 * put into AppConfigManager reach the activity only after the main looper is idled.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.DateFormatUtils;
import app.util.SpUtils;
import app.util.config.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchByTapSwitchTabAndTheTabCutoverKey() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup bar = activity.navigationView;
        assertEquals(3, bar.getChildCount());
        assertEquals(0, activity.navigationView.getSelectId());

        // Clicking the second child of the bar selects index 1, the same as switchTab(1) below.
        bar.getChildAt(1).performClick();
        assertEquals(1, activity.navigationView.getSelectId());

        AppConfigManager.getInstance().put("tab_cutover", true);
        // The key's value is delivered through the main looper, so the selection changes only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.navigationView.getSelectId());

        activity.switchTab(1);
        assertEquals(1, activity.navigationView.getSelectId());
        controller.pause().stop().destroy();
        // Once destroyed, the activity no longer hears the bus.
        AppConfigManager.getInstance().put("tab_cutover", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.navigationView.getSelectId());
    }

    @Test
    public void widgetGuideKeyRequestsTheWidget() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppConfigManager.getInstance().put("showWidgetGuide", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value is compared with DateFormatUtils.getToday, the same date format the app
        // writes.
        assertEquals(DateFormatUtils.getToday(), SpUtils.getString("request_add_widget"));
        controller.pause().stop().destroy();
    }
}
