/*
 * Runs WifiSpeedTestActivity against a local speed test server that SpeedTestViewModel finds
 * through a system property. The tests cover a full run that shows the result fragment, stopping
 * once the upload figure has appeared, an unreachable server, and Wi-Fi dropping while the test
 * runs.
 */
package com.box.wifihomelib.view.activity;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static com.box.wifihomelib.view.main.WifiTestSupport.reset;
import static com.box.wifihomelib.view.main.WifiTestSupport.sendWifiState;
import static com.box.wifihomelib.view.main.WifiTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.NetworkInfo;

import com.box.wifihomelib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.wifi.core.viewmodel.SpeedTestViewModel;
import stubserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTestActivityTest {
    private final SpeedTestServer server = new SpeedTestServer();

    @Before
    public void setUp() {
        // Clears the shared Wi-Fi test state so one test's toasts and network state do not reach
        // the next.
        reset();
        server.start();
        // The property is read by the view model, so it must be set before the activity starts its
        // test.
        System.setProperty(SpeedTestViewModel.SERVER_PROPERTY, server.speedTestUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(SpeedTestViewModel.SERVER_PROPERTY);
    }

    @Test
    public void measuresDelayAndDownloadThenShowsTheResult() {
        WifiSpeedTestActivity activity = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        // Waiting in this order follows the test's stages: delay, download, then the result
        // fragment.
        await(() -> activity.mTvDelay.getText().toString().matches("\\d+ms"));
        await(() -> activity.mTvDownload.getText().toString().endsWith("B/S"));
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_result) != null);
        assertTrue(activity.mTvUpload.getText().toString().endsWith("B/S"));
        // Each stage must reach the server exactly once, so a retry or a repeated stage would fail
        // here.
        assertEquals(1, server.requests("/speedtest/ping").size());
        assertEquals(1, server.requests("/speedtest/download").size());
    }

    @Test
    public void stoppingAsTheUploadDialEndsShowsNoResult() {
        WifiSpeedTestActivity activity = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        await(() -> activity.mTvUpload.getText().toString().endsWith("B/S"));
        // Pressing the operate button once the upload figure is shown stops the test just before
        // it would finish.
        activity.mBtnOperate.performClick();
        // Idling a full second gives any pending finish work time to run, so the missing fragment
        // is not just early.
        idle(1000);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_result));
        assertFalse(activity.showAdOnFinish);
    }

    @Test
    public void unreachableServerStopsWithUnstableNetwork() {
        // Stopping the server before the activity starts makes the very first request fail.
        server.stop();
        WifiSpeedTestActivity activity = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        await(() -> !activity.testing);
        assertEquals("网络不稳定，建议重新测速", toast());
        assertEquals(activity.getString(R.string.wifi_speed_test_continue), activity.mBtnOperate.getText().toString());
        assertTrue(activity.mBtnOperate.isEnabled());
    }

    @Test
    public void droppedNetworkStopsTheTest() {
        WifiSpeedTestActivity activity = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
        sendWifiState(NetworkInfo.DetailedState.DISCONNECTED);
        // A disconnect broadcast stops the test at once, and the button is disabled while there is
        // no network.
        assertEquals("网络变化，停止测速", toast());
        assertFalse(activity.testing);
        assertFalse(activity.mBtnOperate.isEnabled());
    }
}
