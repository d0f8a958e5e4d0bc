/*
 * Checks acceleration and cooling over a fake set of running apps. Before each test, three
 * packages are installed and reported as running processes; the system one must always be left
 * out. Acceleration is reached from the entry grid and from the notification auto path, and
 * closing during the slide-out animation must leave no background process killed. Cooling is
 * driven by a sticky battery broadcast that sets the temperature band.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static com.box.wifihomelib.CleanTestSupport.ENTRIES;
import static com.box.wifihomelib.CleanTestSupport.EXTRAS;
import static com.box.wifihomelib.CleanTestSupport.home;
import static com.box.wifihomelib.CleanTestSupport.row;
import static com.box.wifihomelib.CleanTestSupport.tapTo;
import static com.box.wifihomelib.CleanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wifihomelib.MainActivity;
import com.box.wifihomelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdTestSupport;
import app.util.SpCacheHelper;

/** Acceleration from the WiFi home's entry grid and on its auto path (notification flag 1), cooling from its extra functions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AccelerateCoolingActivityTest {

    /** Two running user apps and a running system app. */
    @Before
    public void runningApps() {
        // Installs one package per row of apps (package, label, system flag) and gives each a
        // running process, so acceleration and cooling see two user apps and one system app.
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        String[][] apps = {{"com.example.game", "Game", "0"}, {"com.example.chat", "Chat", "0"}, {"com.android.phone", "Phone", "1"}};
        for (String[] a : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = a[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = a[0];
            info.applicationInfo.nonLocalizedLabel = a[1];
            // A third column of "1" marks the app as a system app, so only the phone package
            // carries FLAG_SYSTEM.
            info.applicationInfo.flags = "1".equals(a[2]) ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
            // The process ids are 1000 plus the list index (1000, 1001, 1002), so every process is
            // distinct.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(a[0], 1000 + processes.size(), new String[]{a[0]});
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @Test
    public void accelerationListsRunningApps_speedsThemUp_showsTheCount() throws Exception {
        AnimationActivity activity = tapTo(row(home(), ENTRIES, 0), AnimationActivity.class);
        await(() -> texts(activity).contains("Game"));
        String shown = texts(activity);
        // Only the two user apps are listed; the system app never appears.
        assertTrue(shown, shown.contains("Chat") && !shown.contains("Phone"));
        activity.findViewById(R.id.btn_cooling).performClick();
        TextView[] title = new TextView[1];
        await(() -> (title[0] = activity.findViewById(R.id.tv_title)) != null && title[0].isShown());
        // The result title is built from acc_result_title with 2, the two user apps that were sped
        // up.
        assertEquals(Html.fromHtml(activity.getString(R.string.acc_result_title, 2)).toString(), title[0].getText().toString());
        // A finished acceleration stores its time under sp_key_acc_last_time, so any positive
        // value shows it ran.
        assertTrue(SpCacheHelper.getInstance("cleaner_cache").getLong("sp_key_acc_last_time", 0) > 0);
    }

    @Test
    public void closingTheAutoAccelerationWhileTheAppsSlideOutDoesNotAccelerate() {
        // With the choreographer paused, animation frames advance only with looper time, so
        // slideOut is still running when the page is torn down.
        ShadowChoreographer.setPaused(true); // animation frames follow the clock
        // Notification flag 1 makes the main screen open AnimationActivity by itself;
        // startedScreen picks up that intent for the page built next.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.NOTIFICATION_FLAG, 1)).setup();
        ActivityController<AnimationActivity> page = Robolectric.buildActivity(AnimationActivity.class,
                AdTestSupport.startedScreen(AnimationActivity.class)).setup();
        await(() -> page.get().accelerateFragment != null && page.get().accelerateFragment.slideOut != null);
        // The page is destroyed mid-slide, and the test then waits for the animation to end, so
        // any work tied to its end would already have run.
        page.pause().stop().destroy();
        await(() -> !page.get().accelerateFragment.slideOut.isRunning());
        // getBackgroundPackage stays null only when killBackgroundProcesses was never called, so
        // nothing was accelerated.
        assertNull(shadowOf((ActivityManager) page.get().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void coolingShowsTheTemperatureBand_thenCoolsDown() throws Exception {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 450 is 45.0 °C, the reading expected to
        // show cooling_scan_result_subtitle3.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 450));
        CoolingActivity activity = tapTo(row(home(), EXTRAS, 2), CoolingActivity.class);
        TextView subtitle = activity.findViewById(R.id.tv_subtitle);
        await(() -> activity.getString(R.string.cooling_scan_result_subtitle3).equals(subtitle.getText().toString()));
        RecyclerView apps = activity.findViewById(R.id.recycler_view);
        // Two rows: the user apps only, as in acceleration.
        await(() -> apps.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.btn_cooling).performClick();
        await(() -> texts(activity).contains(activity.getString(R.string.cooling_result_title)));
    }
}
