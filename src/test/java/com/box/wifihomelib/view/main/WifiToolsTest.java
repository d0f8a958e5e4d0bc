/*
 * Drives MainActivity under Robolectric and checks that each row of the WiFi tab's function grids,
 * and each notification flag in the launch intent, starts the expected activity. Every test first
 * calls open, which builds the activity and keeps the fragment tagged "tab_0" in home. The taps
 * then go through tapRow, and each one is checked with startedScreen in the same order as the
 * test's list of screens. setUp resets the shared test state and grants location and storage
 * permissions before every test.
 */
package com.box.wifihomelib.view.main;

import static app.ads.AdTestSupport.idle;
import static app.ads.AdTestSupport.startedScreen;
import static com.box.wifihomelib.view.main.WifiTestSupport.app;
import static com.box.wifihomelib.view.main.WifiTestSupport.grant;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.tapRow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;
import com.box.wifihomelib.view.activity.AnimationActivity;
import com.box.wifihomelib.view.activity.AppsDeleteActivity;
import com.box.wifihomelib.view.activity.ChatCleanActivity;
import com.box.wifihomelib.view.activity.CoolingActivity;
import com.box.wifihomelib.view.activity.DeepCleanActivity;
import com.box.wifihomelib.view.activity.NetOptimizeActivity;
import com.box.wifihomelib.view.activity.ShortVideoCleanActivity;
import com.box.wifihomelib.view.activity.WifiAntiRubNetActivity;
import com.box.wifihomelib.view.activity.WifiOptimizeActivity;
import com.box.wifihomelib.view.activity.WifiSpeedTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The function grids of the WiFi tab (extra functions, entry grid, tools list) and the notification routing. */
@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {
    /**
     * Set by open; stays null until a test calls it, and each call replaces the previous activity.
     */
    MainActivity activity;
    WifiMainFragment home;

    @Before
    public void setUp() {
        reset();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void open(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(0);
        // The lookup comes after idle(0), so the test relies on the tab fragment being attached by
        // then; the cast throws ClassCastException if "tab_0" holds another fragment type.
        home = (WifiMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_0");
    }

    /**
     * Returns null when no child fragment has that id; callers dereference the result directly, so
     * a missing fragment shows up as a NullPointerException.
     */
    Fragment child(Fragment parent, int id) {
        return parent.getChildFragmentManager().findFragmentById(id);
    }

    @Test
    public void extraFunctionsOpenDeepCleanAccelerationAndCooling() {
        open(null);
        // Drops the activities recorded while MainActivity opened, so the startedScreen checks
        // only see the ones the taps start.
        shadowOf(app()).clearNextStartedActivities();
        RecyclerView grid = child(home, R.id.fragment_wifi_extra_functions).getView().findViewById(R.id.recycler_extra);
        List<Class<? extends Activity>> screens = Arrays.asList(DeepCleanActivity.class, AnimationActivity.class, CoolingActivity.class);
        // Row i is paired with screens.get(i): row 0 must start DeepCleanActivity, row 1
        // AnimationActivity, row 2 CoolingActivity.
        for (int i = 0; i < 3; i++) {
            tapRow(grid, i);
            startedScreen(screens.get(i));
        }
    }

    @Test
    public void notificationFlagsOpenTheirScreens() {
        List<Class<? extends Activity>> expected = Arrays.asList(AnimationActivity.class, CoolingActivity.class,
                WifiSpeedTestActivity.class, WifiAntiRubNetActivity.class, WifiOptimizeActivity.class);
        // flags[i] pairs with expected.get(i): for example, flag 1 must open AnimationActivity and
        // flag 10 WifiOptimizeActivity.
        int[] flags = {1, 2, 3, 4, 10};
        for (int i = 0; i < flags.length; i++) {
            // Reset on every pass, because each pass builds a fresh MainActivity and must not see
            // state or started activities left by the previous flag.
            reset();
            open(new Intent().putExtra(MainActivity.NOTIFICATION_FLAG, flags[i]));
            startedScreen(expected.get(i));
        }
    }

    @Test
    public void entryGridAndToolsListOpenTheirScreens() {
        open(null);
        Fragment tools = child(home, R.id.fragment_tool_main);
        MainEntryFragment entries = (MainEntryFragment) child(tools, R.id.fragment_main_entry);
        MainToolsFragment list = (MainToolsFragment) child(tools, R.id.fragment_main_tools);
        // The text must be the fixed sentence with at least one digit for the day count; any other
        // wording fails the match.
        assertTrue(list.tvProtect.getText().toString().matches("已守护您的手机 \\d+ 天"));
        shadowOf(app()).clearNextStartedActivities();
        // Entry-grid order; rows 1 and 2 both lead to ChatCleanActivity.
        List<Class<? extends Activity>> screens = Arrays.asList(AnimationActivity.class, ChatCleanActivity.class,
                ChatCleanActivity.class, ShortVideoCleanActivity.class, CoolingActivity.class, DeepCleanActivity.class);
        for (int i = 0; i < 6; i++) {
            tapRow(entries.mRecyclerView, i);
            startedScreen(screens.get(i));
        }
        // The tools list is checked after the entry grid, on its first three rows only.
        screens = Arrays.asList(AppsDeleteActivity.class, NetOptimizeActivity.class, ChatCleanActivity.class);
        for (int i = 0; i < 3; i++) {
            tapRow(list.mRecyclerView, i);
            startedScreen(screens.get(i));
        }
    }
}
