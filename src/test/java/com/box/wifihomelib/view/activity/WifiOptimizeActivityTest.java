/*
 * Covers WifiOptimizeActivity's timed optimize run in its automatic and manual modes. The open
 * helper goes through the activity's own start method and builds the intent that method recorded,
 * so the screen receives exactly the extras start puts in. Both tests clear the static optimized
 * flag first, because a static keeps its value from one test to the next. Five seconds of
 * main-looper time are then enough to tell whether a run has finished or never began.
 */
package com.box.wifihomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.box.wifihomelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiOptimizeActivityTest {

    private WifiOptimizeActivity open(String ssid, boolean auto) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WifiOptimizeActivity.start(host, ssid, auto);
        // Robolectric records started activities without launching them, so the intent is read
        // from the host and built by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WifiOptimizeActivity.class, started).setup().get();
    }

    @Test
    public void autoRunWalksItsStepsAndLeavesTheRateForTheStatusCard() {
        WifiOptimizeActivity.optimized = false;
        WifiOptimizeActivity activity = open("Home", true);
        assertEquals("Home", ((TextView) activity.findViewById(R.id.tv_optimize_wifi_name)).getText().toString());
        assertFalse(WifiOptimizeActivity.optimized);
        // Before this idle the flag is still false; five simulated seconds carry the automatic run
        // to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(WifiOptimizeActivity.optimized);
        // The stored rate lies between 10 and 30 inclusive, and the step text must include that
        // same number.
        assertTrue(WifiOptimizeActivity.optimizeRate >= 10 && WifiOptimizeActivity.optimizeRate <= 30);
        TextView step = activity.findViewById(R.id.tv_optimize_step);
        assertTrue(step.getText().toString().contains(String.valueOf(WifiOptimizeActivity.optimizeRate)));
        activity.findViewById(R.id.btn_optimize).performClick();
        // Once the run is done, the same button closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAutoTheButtonStartsTheRun() {
        WifiOptimizeActivity.optimized = false;
        WifiOptimizeActivity activity = open("Cafe", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Without auto, nothing runs on its own however long the looper idles.
        assertFalse(WifiOptimizeActivity.optimized);
        activity.findViewById(R.id.btn_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(WifiOptimizeActivity.optimized);
        // A run started by the button leaves the screen open after it ends.
        assertFalse(activity.isFinishing());
    }
}
