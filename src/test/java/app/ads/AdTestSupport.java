/*
 * Starts both local servers on construction and points the app at them: the ad library through a
 * system property, the API client through ServerConfig.baseUrl. The cached ApiClient2 instance is
 * also dropped. stop clears the property and shuts both servers down. The static helpers write the
 * config the ad gate reads, run the Robolectric main looper while background HTTP threads work,
 * and pick a started activity out of the application's queue.
 */
package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.box.wifihomelib.config.BaseConfigManager;
import com.zenreren.adsdk.net.AppUrl;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.network.ApiClient2;
import app.network.ServerConfig;
import app.util.SpUtils;
import stubserver.ApiStubServer;
import stubserver.XzAdServer;

/**
 * The ad servers a test runs against (the ad-source/log stand-in and the app's API server, which gets
 * AdReporter's lines) and the cached base config the ad gate reads; and, for every test, waiting
 * for the app (await, idle) and the screens it starts (startedScreen).
 */
public class AdTestSupport {
    public final XzAdServer adServer;
    public final ApiStubServer apiServer = new ApiStubServer();

    public AdTestSupport(XzAdServer adServer) {
        this.adServer = adServer;
        adServer.start();
        apiServer.start();
        System.setProperty(AppUrl.SERVER_PROPERTY, adServer.baseUrl());
        ServerConfig.baseUrl = apiServer.baseUrl();
        ApiClient2.instance = null;
    }

    public void stop() {
        System.clearProperty(AppUrl.SERVER_PROPERTY);
        adServer.stop();
        apiServer.stop();
    }

    /** Caches a base config with a platform list and these ad locations ("code" or "code:dayLimit"). */
    public static void cacheConfig(String... locations) {
        StringBuilder list = new StringBuilder();
        for (String l : locations) {
            // Example: "network_details_feed_draw:1" gives
            // {"locationCode":"network_details_feed_draw","dayLimit":1}, and a bare "clearafter"
            // gets dayLimit 0.
            String[] p = l.split(":");
            // A comma goes before every entry except the first.
            list.append(list.length() > 0 ? "," : "").append("{\"locationCode\":\"").append(p[0])
                    .append("\",\"dayLimit\":").append(p.length > 1 ? p[1] : "0").append('}');
        }
        // The platform list is fixed to one entry; only the locations vary.
        SpUtils.putString(BaseConfigManager.KEY_BASE_CONFIG,
                "{\"platformList\":[\"kuaishou\"],\"locationList\":[" + list + "]}");
    }

    /** The location codes the ad server was asked for, in order. */
    public String askedLocations() {
        StringBuilder s = new StringBuilder();
        for (XzAdServer.Request r : adServer.requests("/xzad/source")) {
            // The regex keeps just the adLocationCode value from the request body; a body without
            // that field is appended whole, because replaceAll leaves it unchanged.
            s.append(s.length() > 0 ? "," : "").append(r.body.replaceAll(".*\"adLocationCode\":\"([^\"]*)\".*", "$1"));
        }
        return s.toString();
    }

    /** The AdReporter lines the API server got, as "event adType adPosId". */
    public String reports() {
        StringBuilder s = new StringBuilder();
        for (ApiStubServer.Request r : apiServer.requests("/acs/log/reportV1")) {
            // Each line is the event, then a space and the adType, then a space and the adPosId,
            // each part added only when its key is in the body, ending in ';'. For example, event
            // ad_click with adType t and adPosId 1 gives "ad_click t 1;".
            s.append(r.body.replaceAll(".*\"event\":\"([^\"]*)\".*", "$1"))
                    .append(r.body.contains("\"adType\"") ? r.body.replaceAll(".*\"adType\":\"([^\"]*)\".*", " $1") : "")
                    .append(r.body.contains("\"adPosId\"") ? r.body.replaceAll(".*\"adPosId\":\"([^\"]*)\".*", " $1") : "")
                    .append(';');
        }
        return s.toString();
    }

    /** Runs the main looper (the HTTP threads work meanwhile) until the condition holds; fails after 10 s. */
    public static void await(Callable<Boolean> done) {
        try {
            // The condition is checked once before any idling, so a condition that already holds
            // returns at once.
            boolean reached = done.call();
            // At most 500 rounds, each advancing the main looper 10 ms and sleeping 10 ms of real
            // time, so both the looper tasks and the background threads make progress.
            for (int i = 0; i < 500 && !reached; i++) {
                idle(10);
                Thread.sleep(10);
                reached = done.call();
            }
            assertTrue("condition not reached", reached);
        } catch (Exception e) {
            // A failed assertTrue is an Error, not an Exception, so it passes through as is; only
            // exceptions thrown by the condition are wrapped.
            throw new AssertionError(e);
        }
    }

    public static void idle(long ms) {
        // idleFor advances the main looper's clock by that time and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until a screen of that class is started (others started meanwhile are passed over); its intent. */
    public static Intent startedScreen(Class<? extends Activity> screen) {
        // A one-element array, so the lambda can hand the matching intent back out.
        Intent[] next = new Intent[1];
        await(() -> {
            // getNextStartedActivity removes each intent it returns, so non-matching screens are
            // consumed and later calls never see them.
            while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName())) {
                    return true;
                }
            }
            return false;
        });
        // await fails unless a match was found, so this intent is never null here.
        return next[0];
    }
}
