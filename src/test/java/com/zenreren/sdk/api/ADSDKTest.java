/*
 * Checks that ADSDK.init sets up the SDK with logging off and registers a debug receiver. A
 * broadcast from an app without DUMP must not reach that receiver, while calling it directly turns
 * log and debug mode on, stores the debug flag in PrefsStore and shows a toast; a second call
 * turns them off again.
 */
package com.zenreren.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.zenreren.sdk.aip.adimpl.PrefsStore;
import com.zenreren.sdk.aip.debug.AdLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ADSDKTest {

    @Test
    public void initStartsThePluginAndTheDebugToggleFlipsTheLog() {
        Application app = RuntimeEnvironment.getApplication();
        // Logging is switched off at init, so the flags are known to start false.
        ADSDK.init(app, new SdkConfig.Builder().setAppName(app.getPackageName()).setOpenLog(false).build());
        assertTrue(ADSDK.isInitialized());
        assertTrue(!AdLog.logEnabled && !AdLog.debugMode);

        BroadcastReceiver debug = null;
        String action = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // The receiver is matched by a class name prefix, and its action is read from the
            // filter it was registered with.
            if (w.broadcastReceiver.getClass().getName().startsWith("com.zenreren.sdk.aip.debug.DebugReceiver")) {
                debug = w.broadcastReceiver;
                action = w.intentFilter.getAction(0);
            }
        }
        assertNotNull("debug receiver registered", debug);
        // a sender without DUMP, as any other app, reaches no debug receiver
        int toasts = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged toast count shows the plain broadcast reached no receiver.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Calling onReceive directly skips the permission check, so each call flips the debug
        // state.
        debug.onReceive(app, new Intent());
        assertTrue(AdLog.logEnabled && AdLog.debugMode);
        assertTrue(PrefsStore.getInstance().isDebugMode());
        // The toast shows the new debug state at the end of its text.
        assertEquals("---------------true", ShadowToast.getTextOfLatestToast());
        debug.onReceive(app, new Intent());
        assertTrue(!AdLog.logEnabled && !PrefsStore.getInstance().isDebugMode());
    }
}
