/*
 * Helpers for the system-event tests. One sets up the ad servers, the ad SDK and the cached config
 * for the given locations; the other delivers a broadcast and drains the main looper.
 */
package app.sysevent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdTestSupport;
import stubserver.XzAdServer;

/** Test support of the system-event tests: the ad stand-ins and the events sent. */
public class SysEvents {

    /** The ad servers with these locations configured; Kuaishou started as the splash starts it. */
    public static AdTestSupport ads(String... locations) {
        AdTestSupport servers = new AdTestSupport(new XzAdServer());
        KsAdSDK.init(RuntimeEnvironment.getApplication(), new SdkConfig.Builder().appId("YOUR_KS_APP_ID").build());
        AdTestSupport.cacheConfig(locations);
        return servers;
    }

    /** Sends a system broadcast to the app's receivers and runs what it posts. */
    public static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers may post their work to the main thread, so the looper is idled before the
        // caller asserts on started screens.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
