package lib.wifi.core.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.lifecycle.LiveData;

import stubserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestViewModelTest {
    private final SpeedTestServer server = new SpeedTestServer();

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(SpeedTestViewModel.SERVER_PROPERTY);
    }

    static long await(LiveData<Long> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void measuresDelayAndDownloadFromTheServer() throws Exception {
        server.start();
        System.setProperty(SpeedTestViewModel.SERVER_PROPERTY, server.speedTestUrl());
        SpeedTestViewModel vm = new SpeedTestViewModel();
        vm.startDelayTest();
        assertTrue(await(vm.delayData) > 0);
        vm.startDownloadTest();
        assertTrue(await(vm.downloadSpeedData) > 0);
        assertEquals("bytes=" + SpeedTestViewModel.DOWNLOAD_BYTES, server.requests("/speedtest/download").get(0).query);
    }

    @Test
    public void unreachableServerReportsFailure() throws Exception {
        server.start();
        System.setProperty(SpeedTestViewModel.SERVER_PROPERTY, server.speedTestUrl());
        server.stop();
        SpeedTestViewModel vm = new SpeedTestViewModel();
        vm.startDelayTest();
        assertEquals(-1L, await(vm.delayData));
    }
}
