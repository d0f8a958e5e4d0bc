package com.box.wifihomelib.view.main;

import static com.box.wifihomelib.view.main.WifiTestSupport.grant;
import static com.box.wifihomelib.view.main.WifiTestSupport.idle;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.started;
import static com.box.wifihomelib.view.main.WifiTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The function grids of the WiFi tab (extra functions, entry grid, tools list) and the notification routing. */
@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {
    MainActivity activity;
    WifiMainFragment home;

    @Before
    public void setUp() {
        reset();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void open(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        home = (WifiMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_0");
    }

    Fragment child(Fragment parent, int id) {
        return parent.getChildFragmentManager().findFragmentById(id);
    }

    @Test
    public void extraFunctionsOpenDeepCleanAccelerationAndCooling() {
        open(null);
        started();
        RecyclerView grid = child(home, R.id.fragment_wifi_extra_functions).getView().findViewById(R.id.recycler_extra);
        for (int i = 0; i < 3; i++) tapRow(grid, i);
        assertEquals(Arrays.asList("DeepCleanActivity", "AnimationActivity", "CoolingActivity"), started());
    }

    @Test
    public void notificationFlagsOpenTheirScreens() {
        String[] expected = {"AnimationActivity", "CoolingActivity", "WifiSpeedTestActivity", "WifiAntiRubNetActivity"};
        int[] flags = {1, 2, 3, 4, 10};
        for (int i = 0; i < flags.length; i++) {
            reset();
            open(new Intent().putExtra(MainActivity.NOTIFICATION_FLAG, flags[i]));
            assertTrue(started().contains(i < expected.length ? expected[i] : "WifiOptimizeActivity"));
        }
    }

    @Test
    public void entryGridAndToolsListOpenTheirScreens() {
        open(null);
        Fragment tools = child(home, R.id.fragment_tool_main);
        MainEntryFragment entries = (MainEntryFragment) child(tools, R.id.fragment_main_entry);
        MainToolsFragment list = (MainToolsFragment) child(tools, R.id.fragment_main_tools);
        assertTrue(list.tvProtect.getText().toString().matches("已守护您的手机 \\d+ 天"));
        started();
        for (int i = 0; i < 6; i++) tapRow(entries.mRecyclerView, i);
        assertEquals(Arrays.asList("AnimationActivity", "ChatCleanActivity", "ChatCleanActivity", "ShortVideoCleanActivity",
                "CoolingActivity", "DeepCleanActivity"), started());
        for (int i = 0; i < 3; i++) tapRow(list.mRecyclerView, i);
        assertEquals(Arrays.asList("AppsDeleteActivity", "NetOptimizeActivity", "ChatCleanActivity"), started());
    }
}
