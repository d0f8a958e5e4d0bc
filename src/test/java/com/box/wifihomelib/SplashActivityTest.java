/*
 * Covers SplashActivity's exits. With no ad due, it goes straight to MainActivity. A cached splash
 * ad is shown, and its close leads to MainActivity. The location permission answer decides whether
 * the app goes on or the splash finishes. Each test starts a stub ad server through AdTestSupport
 * and reads back the locations it was asked for and the reports it received.
 * AdTestSupport.cacheConfig sets up the splash location as each case needs.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.ads.AdTestSupport;
import app.util.SpUtils;
import stubserver.XzAdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdTestSupport servers;

    @After
    public void tearDown() {
        // servers is null when a test never created one, as in theLocationAnswerDecides, hence the
        // check.
        if (servers != null) servers.stop();
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void withoutAnAdTheSplashGoesOnToMain() throws Exception {
        File noSources = File.createTempFile("xz_ad_sources", ".json");
        // An empty JSON object gives the stub server no ad sources, which the third case relies on
        // to make the splash request fail.
        Files.write(noSources.toPath(), "{}".getBytes("UTF-8"));
        servers = new AdTestSupport(new XzAdServer(noSources));
        grantLocation();
        // Marks the device as registered, which is what the "active" report awaited below depends
        // on.
        SpUtils.putBoolean("wifi_box_register", true);

        // no cached config: straight on, and the registered device reports itself
        SplashActivity splash = startSplash();
        AdTestSupport.startedScreen(MainActivity.class);
        assertTrue(splash.isFinishing());
        AdTestSupport.await(() -> servers.reports().contains("active"));

        // the splash location has used up its day: straight on, nothing asked
        AdTestSupport.cacheConfig("splash:1");
        // Records a show for the splash location so its allowance counts as used and no ad is
        // requested.
        ControlManager.getInstance().changeShowStatus("splash");
        startSplash();
        AdTestSupport.startedScreen(MainActivity.class);
        // An empty string means no location was asked for at all.
        assertEquals("", servers.askedLocations());

        // the server has no source for the splash: on after the error
        AdTestSupport.cacheConfig("splash");
        startSplash();
        // The request still reaches the server, which has no source; the screen moves on only
        // after that error answer.
        AdTestSupport.await(() -> servers.askedLocations().equals("splash"));
        AdTestSupport.startedScreen(MainActivity.class);
    }

    @Test
    public void cachedConfigShowsTheSplashAdAndItsCloseGoesToMain() {
        servers = new AdTestSupport(new XzAdServer());
        grantLocation();
        AdTestSupport.cacheConfig("splash:1");
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = screen.get();
        // Waits for both the flag and a child in the container, since the ad view is added
        // asynchronously after the answer.
        AdTestSupport.await(() -> splash.adShown && splash.splashContainer.getChildCount() > 0);
        int progress = splash.progress;
        AdTestSupport.idle(1000);
        assertEquals("the bar stops once the ad shows", progress, splash.progress);
        // No screen is started while the ad is showing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The show counts against the location as soon as the ad appears.
        assertFalse(ControlManager.getInstance().canShow("splash"));
        AdTestSupport.await(() -> servers.reports().contains("ad_show"));
        // The reports string must match exactly, each entry ending in ';', so any extra report
        // would fail here.
        assertEquals("ad_show kuaishou 7001;", servers.reports());

        // Five more seconds of looper time let the ad run to its close, after which MainActivity
        // must have been started.
        AdTestSupport.idle(5000);
        AdTestSupport.startedScreen(MainActivity.class);
        assertTrue(splash.isFinishing());
        // The ad SDK observes the splash and releases the splash ads when it ends.
        assertNotNull(XzSttAdProvider.get().mSttSplashAD);
        screen.pause().stop().destroy();
        assertNull(XzSttAdProvider.get().mSttSplashAD);
    }

    @Test
    public void theLocationAnswerDecides() {
        // No location was granted in this test, so the splash requests it on start.
        SplashActivity denied = startSplash();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertNotNull(request);
        // One result is given per requested permission, both denied.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        // Only the system's permission request was started.
        assertNull(shadowOf(app).getNextStartedActivity().getComponent());
        // The first call consumed the permission request's intent; this second null shows
        // MainActivity was never started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(SpUtils.getBoolean("isApproved", false));

        SplashActivity granted = startSplash();
        request = shadowOf(granted).getLastRequestedPermission();
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting stores isApproved and then continues to MainActivity.
        assertTrue(SpUtils.getBoolean("isApproved", false));
        AdTestSupport.startedScreen(MainActivity.class);
    }
}
