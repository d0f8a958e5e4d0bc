/*
 * Runs the whole app under Robolectric as a manual smoke run. It grants location, starts the local
 * ad stub servers and caches config, then builds each started activity in turn from the intent the
 * previous screen started, up to three screens. For each screen it prints the visible texts and
 * saves a PNG of the decor view. run is the only place that advances time and watches for a newly
 * started activity. The servers are stopped in finally, so a failing screen does not leave them
 * running.
 */
package com.box.wifihomelib;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ads.AdTestSupport;
import stubserver.SdkBidServer;
import stubserver.XzAdServer;

/**
 * Starts the app under Robolectric: mvn -q test -Dtest=LaunchApp
 * Boots the manifest's Application, starts the MAIN/LAUNCHER activity, lets each screen run for a few
 * seconds, follows the activity it starts, prints every screen's texts and writes
 * target/screenshots/<n>-<Activity>.png. Not part of the default test run (its name has no "Test").
 * The ad servers run on this machine (stubserver.XzAdServer, ApiStubServer, the own SDK's SdkBidServer)
 * and the base config a previous run cached names the "splash" ad location, so the splash shows its ad
 * (the own SDK's, after Baidu's no-fill) before MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Granting location first means no permission request interrupts the walk through the
        // screens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AdTestSupport servers = new AdTestSupport(new XzAdServer());
        SdkBidServer bids = new SdkBidServer().start();
        // The property and the cached config are set before the launcher activity is built, so
        // they are in place when the first screen starts.
        System.setProperty("zenreren.sdk.server", bids.baseUrl());
        AdTestSupport.cacheConfig("splash");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        try {
            // The loop ends after three screens, or earlier when a screen started nothing within
            // its waits, because intent is then null.
            for (int screen = 1; intent != null && screen <= 3; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls =
                        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                // Two seconds of looper time let the screen settle before it is dumped. An intent
                // the screen starts in that time is kept as the next one.
                Intent next = run(2000);
                System.out.println("screen " + screen + ": " + cls.getName());
                View root = a.getWindow().getDecorView();
                dump(root, "  ");
                File out = new File("target/screenshots/" + screen + "-" + cls.getSimpleName() + ".png");
                save(root, out);
                System.out.println("  screenshot: " + out.getAbsolutePath());
                // A screen that started nothing yet gets eight more seconds. For example, a screen
                // that moves on at 5 s is caught about 3000 ms into this second wait.
                intent = next != null ? next : run(8000);
            }
        } finally {
            servers.stop();
            bids.stop();
        }
    }

    /**
     * Lets the app run for the given time (its background work answers meanwhile); returns the screen
     * it starts in that time, or null.
     */
    private static Intent run(long ms) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < ms; t += 20) {
            // Each 20 ms of looper time also sleeps 5 ms of real time, so replies from background
            // threads can post back before the next check. An 8000 ms wait is 400 steps, about 2 s
            // of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            // getNextStartedActivity consumes the intent. An intent with no component is dropped
            // and the wait goes on.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static void save(View root, File out) throws Exception {
        // Both sizes are floored at 1 because createBitmap rejects zero, which a view that was
        // never laid out would report.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree. The indent is passed
        // down unchanged, so the output stays flat.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
