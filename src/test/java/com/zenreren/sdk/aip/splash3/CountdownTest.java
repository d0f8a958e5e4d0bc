package com.zenreren.sdk.aip.splash3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {
    @Test
    public void skipTextCountsDownAndFinishes() {
        TextView skip = new TextView(RuntimeEnvironment.getApplication());
        final boolean[] finished = {false};
        new Countdown(skip, new Countdown.CountdownListener() {
            @Override public void onTick3(long millisUntilFinished) { }
            @Override public void onFinished() { finished[0] = true; }
        }, 5000, 1000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(skip.getText().toString().startsWith("跳过("));
        assertTrue(!finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(finished[0]);
        assertEquals("跳过(0)".length(), skip.getText().length());
    }
}
