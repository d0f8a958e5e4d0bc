/*
 * Base class for the Robolectric ad tests. Before each test it initialises ADSDK with logging on
 * and builds an activity whose whole content is a FrameLayout container. Tests point code ids at
 * networks through system properties set by slot or property; those keys are recorded so the
 * @After method can clear them before the next test. One Events object is handed to every ad type
 * as its listener and keeps the callback names in arrival order. awaitEvent waits on that list,
 * and findText, drawScreen and tapOnPage locate, draw or tap views once an ad has shown.
 */
package com.zenreren.sdk;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.sdk.api.ADSDK;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.SdkConfig;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressAdListener;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.video.FullScreenVideoAdListener;
import com.zenreren.sdk.api.video.RewardVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the SDK as the mediation layer does, gives an activity with a container, maps code
 * ids to networks (zenreren.sdk.slot.*), sets the stand-ins' answers, and records listener events.
 */
public abstract class SdkTestBase {
    protected Activity activity;
    protected FrameLayout container;
    protected final Events events = new Events();
    /**
     * Keys set through property(), in order and with repeats. Only these keys are cleared after
     * the test; a key set directly with System.setProperty would stay set for later tests in the
     * same JVM.
     */
    private final List<String> properties = new ArrayList<>();

    @Before
    public void startSdk() {
        // Uses the test application's package name as the app name, and setOpenLog(true) so the
        // SDK writes its log during every test.
        ADSDK.init(RuntimeEnvironment.getApplication(), new SdkConfig.Builder()
                .setAppName(RuntimeEnvironment.getApplication().getPackageName()).setOpenLog(true).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void clearProperties() {
        // Clears each key recorded by property(), so slot mappings and stub answers from one test
        // never reach the next.
        for (String p : properties) System.clearProperty(p);
    }

    protected void property(String key, String value) {
        properties.add(key);
        System.setProperty(key, value);
    }

    /** codeId served by network (gdt, csj, baidu, api) with this slot id. */
    protected void slot(String codeId, String network, String slotId) {
        // For example, slot("d1", "gdt", "p1") sets zenreren.sdk.slot.d1 to "gdt,app-gdt,p1".
        property("zenreren.sdk.slot." + codeId, network + ",app-" + network + "," + slotId);
    }

    protected void awaitEvent(String name) {
        // Passes the condition events.has(name) to AdTestSupport.await, so only the exact recorded
        // name counts, such as "onAdError:500" rather than "onAdError".
        await(() -> events.has(name));
    }

    /**
     * Depth-first search in child order that returns the first TextView, the root included, whose
     * text starts with prefix, or null when none matches. Callers that dereference the result fail
     * with a NullPointerException when the text is absent.
     */
    protected static TextView findText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), prefix);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Draws the screen once, as the system does after a layout (Robolectric draws only on request). */
    protected void drawScreen() {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap at least 1×1, because Bitmap.createBitmap rejects a zero
        // width or height, and the decor view may not have been laid out yet.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Taps the text (a button of a stand-in's ad page, e.g. "关闭") on the dialog shown last. */
    protected static void tapOnPage(String text) {
        android.app.Dialog page = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Fails with a message naming the text when no dialog has been shown or the latest one is
        // already closed, rather than with a NullPointerException.
        assertTrue(text + " on a showing page", page != null && page.isShowing());
        // Clicks the first view in the dialog's tree whose text starts with the given text; a
        // missing text throws a NullPointerException here.
        findText(page.getWindow().getDecorView(), text).performClick();
        idle(0);
    }

    /** Records every callback by name (onAdError as "onAdError:<code>"). */
    public static class Events implements SplashAdExtListener, InterstitialAdListener, FullScreenVideoAdListener,
            RewardVideoAdListener, NativeAdListener, NativeExpressAdListener {
        /**
         * Every callback name in arrival order. The list is public so tests can print it in
         * assertion messages.
         */
        public final List<String> list = new ArrayList<>();
        /**
         * ad keeps the AdInterface from the latest onAdLoaded, and error keeps the ErrorInfo from
         * the latest onAdError; each later call overwrites the earlier value.
         */
        public AdInterface ad;
        public ErrorInfo error;

        /**
         * has, count and add are synchronized on the Events object, so the test thread can poll
         * while callbacks append to the list.
         */
        public synchronized boolean has(String name) {
            return list.contains(name);
        }

        public synchronized int count(String name) {
            int n = 0;
            // Counts exact matches, so two onAdClicked callbacks give 2. Tests use this to prove
            // that an event fired exactly once.
            for (String s : list) if (s.equals(name)) n++;
            return n;
        }

        protected synchronized void add(String name) {
            list.add(name);
        }

        @Override public void onAdLoaded(AdInterface ad) { this.ad = ad; add("onAdLoaded"); }
        /**
         * The code is appended to the name, so an error with code 5004 is recorded as
         * "onAdError:5004".
         */
        @Override public void onAdError(ErrorInfo e) { error = e; add("onAdError:" + e.getCode()); }
        /**
         * The tick value is dropped; only the fact that a tick arrived is recorded.
         */
        @Override public void onAdTick(long ms) { add("onAdTick"); }
        @Override public void onAdSkip() { add("onAdSkip"); }
        @Override public void onAdExposure() { add("onAdExposure"); }
        @Override public void onAdShow() { add("onAdShow"); }
        @Override public void onAdClicked() { add("onAdClicked"); }
        @Override public void onAdDismissed() { add("onAdDismissed"); }
        @Override public void onAdVideoCached() { add("onAdVideoCached"); }
        @Override public void onAdVideoComplete() { add("onAdVideoComplete"); }
        /**
         * onAdVideoComplete and onAdVideoCompleted come from different listener interfaces and are
         * recorded under their own names, so a test must await the exact spelling.
         */
        @Override public void onAdVideoCompleted() { add("onAdVideoCompleted"); }
        @Override public void onReward() { add("onReward"); }
        @Override public void onADExposed() { add("onADExposed"); }
        @Override public void onADClicked() { add("onADClicked"); }
        @Override public void onADRenderSuccess() { add("onADRenderSuccess"); }
        @Override public void onADRenderFail() { add("onADRenderFail"); }
        @Override public void onADClosed() { add("onADClosed"); }
    }
}
