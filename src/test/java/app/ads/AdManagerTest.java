/*
 * Robolectric tests that drive AdManager and AdEventReporter against local ad and API servers.
 * They check which location codes reach the ad server, the order of listener events recorded in
 * the shared events list, and the show and click lines reported to the API server. Each test
 * caches a base config naming the allowed locations, calls the manager, and waits with
 * AdTestSupport.await for the asynchronous result before asserting.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.box.wifihomelib.config.control.ControlManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.callback.AdLoadStateListener;
import app.ad.callback.AdShowCloseListener;
import app.ad.callback.PreloadListener;
import app.ad.callback.SplashAdListener2;
import app.shared.core.ads.report.AdEventReporter;
import stubserver.XzAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every listener helper appends one text per callback here, so a test can assert the exact
     * order of events as a single string.
     */
    private final List<String> events = new ArrayList<>();
    private AdTestSupport servers;
    private FragmentActivity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Fresh servers for each test; the constructor points the app at them, and tearDown must
        // stop them.
        servers = new AdTestSupport(new XzAdServer());
        // The splash starts Kuaishou before any other screen asks for an ad.
        KsAdSDK.init(app, new SdkConfig.Builder().appId("YOUR_KS_APP_ID").build());
        // setup() takes the activity through create, start and resume, so ads have a resumed host,
        // and the container becomes its content view.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void locationsTheConfigLacksOrHasUsedUpNeverReachTheSdk() {
        // Caches two locations: clearafter with day limit 0 and the feed location with limit 1.
        AdTestSupport.cacheConfig("clearafter", "network_details_feed_draw:1");
        // Uses up the feed location's single show before the test asks for it.
        ControlManager.getInstance().changeShowStatus("network_details_feed_draw");
        AdManager ads = AdManager.getInstance();
        ads.loadSplashAd2(activity, container, "splash", splashListener());
        // splash is not in the config, so the error arrives synchronously and no await is needed.
        assertEquals("[splash error 没有对应广告位]", events.toString());
        // S19: with no listener an unknown location still stops here
        ads.preloadFeedExpressAd2(activity, "splash", null);
        ads.preloadFullScreenVideo(activity, "splash", null);
        // the day's one show is used up: nothing is asked, nobody is told
        ads.loadFeedExpressAd2(activity, "network_details_feed_draw", container, feedListener());

        // The only request that should get through is this reward-video preload for clearafter.
        ads.preloadRewardVideo(activity, "clearafter", preloadListener());
        AdTestSupport.await(() -> events.contains("preloaded"));
        // askedLocations joins every source request, so a single entry proves the three earlier
        // calls never reached the server.
        assertEquals("clearafter", servers.askedLocations());
        // Neither the preloads without a listener nor the used-up feed added an event.
        assertEquals("[splash error 没有对应广告位, preloaded]", events.toString());
    }

    @Test
    public void feedAdShowCountsAndReportsShowAndClick() {
        // Limit 1, so the single show below uses it up.
        AdTestSupport.cacheConfig("network_details_feed_draw:1");
        AdManager.getInstance().loadFeedExpressAd2(activity, "network_details_feed_draw", container, feedListener());
        AdTestSupport.await(() -> events.contains("feed show"));
        // The feed ad's view is added to the container as its only child.
        assertEquals(1, container.getChildCount());
        assertFalse("the show counts toward the day limit",
                ControlManager.getInstance().canShow("network_details_feed_draw"));
        // Clicking the ad view leads to a click report, which travels over HTTP, hence the await.
        container.getChildAt(0).performClick();
        AdTestSupport.await(() -> servers.reports().contains("ad_click"));
        // Reports arrive in order, show then click, each with the ad type and position id from the
        // ad server's answer.
        assertEquals("ad_show kuaishou 7201;ad_click kuaishou 7201;", servers.reports());
    }

    @Test
    public void clearafterRewardVideoPreloadedThenShown() {
        // No limit is given, so the location is cached with limit 0.
        AdTestSupport.cacheConfig("clearafter");
        AdManager.getInstance().preloadRewardVideo(activity, "clearafter", preloadListener());
        AdTestSupport.await(() -> events.contains("preloaded"));
        // Showing uses the preloaded ad, and the listener hears show and then close.
        AdManager.getInstance().showPreloadRewardVideo(activity, "clearafter", showCloseListener("video"));
        AdTestSupport.await(() -> events.contains("video close"));
        assertEquals("[preloaded, video show, video close]", events.toString());
        // The show report can arrive after the close event, hence a second await.
        AdTestSupport.await(() -> servers.reports().contains("ad_show"));
        assertEquals("ad_show baidu 7601;", servers.reports());
    }

    @Test
    public void adBeforeAnActionOnlyWhereTheConfigAllowsIt() {
        // No config has been cached in this test, so the location is unknown and the listener
        // hears an error without any request being made.
        AdEventReporter.showAd(activity, showCloseListener("closed"));
        assertEquals("[closed error 没有对应广告位]", events.toString());
        assertEquals("", servers.askedLocations());

        events.clear();
        // Caching the reporter's own location lets the next call through to the ad server.
        AdTestSupport.cacheConfig(AdEventReporter.LOCATION_CODE);
        AdEventReporter.show(activity, showCloseListener("full"));
        AdTestSupport.await(() -> events.contains("full close"));
        assertEquals("[full show, full close]", events.toString());
        // Exactly one request, for LOCATION_CODE.
        assertEquals(AdEventReporter.LOCATION_CODE, servers.askedLocations());
    }

    /**
     * Records each splash callback; onAdEvent is recorded as "splash show", and its ids are
     * ignored.
     */
    private SplashAdListener2 splashListener() {
        return new SplashAdListener2() {
            public void onAdLoaded() { events.add("splash loaded"); }
            public void onAdEvent(String appId, String posId) { events.add("splash show"); }
            public void onAdError(String msg) { events.add("splash error " + msg); }
            public void onAdClick() { events.add("splash click"); }
            public void onAdClose() { events.add("splash close"); }
            public void onAdSkip() { events.add("splash skip"); }
        };
    }

    private AdLoadStateListener feedListener() {
        return new AdLoadStateListener() {
            public void onAdLoaded() { events.add("feed loaded"); }
            public void onAdShow() { events.add("feed show"); }
            public void onAdError(String msg) { events.add("feed error " + msg); }
        };
    }

    private PreloadListener preloadListener() {
        return new PreloadListener() {
            public void preloadSuccess() { events.add("preloaded"); }
            public void preloadFailed(String msg) { events.add("preload failed " + msg); }
        };
    }

    /**
     * Each event carries the given name as a prefix, so several show listeners in one test stay
     * apart.
     */
    private AdShowCloseListener showCloseListener(final String name) {
        return new AdShowCloseListener() {
            public void onAdLoaded() { events.add(name + " loaded"); }
            public void onAdShow() { events.add(name + " show"); }
            public void onAdClose() { events.add(name + " close"); }
            public void onAdError(String msg) { events.add(name + " error " + msg); }
        };
    }
}
