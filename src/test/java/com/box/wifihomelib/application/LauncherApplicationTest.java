/*
 * Checks what the application's startup leaves behind in the main process, then drives the process
 * lifecycle by hand to check the foreground flags. Robolectric creates the application class, so
 * the first assertions read state set while it started. The second half moves
 * ProcessLifecycleOwner's registry up and down the way activities would.
 */
package com.box.wifihomelib.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ServerConfig;
import app.startup.AppContext;
import shared.core.common.global.data.state.AppState;
import shared.core.common.utils.ProcessUtils;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void mainProcessStartSetsUpAndTracksForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the manifest's application class before the test runs, so every
        // assertion up to the lifecycle part reads what its startup set.
        assertTrue(app instanceof LauncherApplication);
        assertEquals(app.getPackageName(), ProcessUtils.processName);
        assertSame(app, AppContext.getApplication());
        assertFalse("LauncherApplication passes false as the debug flag", AppContext.debug);
        assertEquals(ServerConfig.Environment2.PRODUCT, ServerConfig.environment);
        assertTrue(XzAdSdkManager.get().hasInitUnionSdk());
        assertNotNull("ad requests have a transport", XzHttpProcessor.get().mHttpProcessor);

        // The app's observer sits on the process lifecycle: drive it as the activities would.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Starting from a known false value means the later true can only come from the observer
        // reacting to the stop.
        AppState.paused = false;
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(LauncherApplication.isForeground);
        assertFalse(AppState.paused);
        // Moving the process lifecycle down to stopped must clear isForeground and set
        // AppState.paused; the two flags always move in opposite directions.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(LauncherApplication.isForeground);
        assertTrue(AppState.paused);
    }
}
