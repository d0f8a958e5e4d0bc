/*
 * Tests the in-app landing page. WebViewActivity2.startWithListener starts ADPACT with a title and
 * a URL and runs the given callback. Robolectric only records the started Intent, so open()
 * rebuilds ADPACT from it. The first test loads an http URL and checks that the back button steps
 * back through the WebView history before it finishes the page. The second test opens a market
 * URL, which is handed to the system with ACTION_VIEW and closes the page.
 */
package com.zenreren.sdk.aip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.box.wifihomelib.R;
import com.zenreren.sdk.api.pi.ADPACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivity2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the callback passed to startWithListener, so the test can tell that the callback ran.
     */
    private boolean acted;

    /** Starts the landing page as ClickHandler does and runs the activity it asked for. */
    private Activity open(String url) {
        WebViewActivity2.startWithListener(app, "Ad title", url, () -> acted = true);
        // Takes the Intent that Robolectric recorded from the start call; nothing has been
        // launched yet at this point.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ADPACT.class.getName(), started.getComponent().getClassName());
        // setup() runs the page through create, start and resume with the captured Intent, so its
        // views exist before the test reads them.
        return Robolectric.buildActivity(ADPACT.class, started).setup().get();
    }

    @Test
    public void landingPageShowsTheTitleAndWalksBackThroughItsHistory() {
        Activity page = open("http://127.0.0.1/landing");
        assertEquals("Ad title", page.<TextView>findViewById(R.id.clt_sdk_browser_title).getText().toString());
        WebView web = page.findViewById(R.id.clt_sdk_browser_web);
        assertEquals("http://127.0.0.1/landing", shadowOf(web).getLastLoadedUrl());
        assertTrue(acted);
        // Two pushed entries mean the WebView can go back once. The first back press calls goBack
        // and keeps the page open; the second press, with nothing left behind, finishes the page.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/landing");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/next");
        page.findViewById(R.id.clt_sdk_browser_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.clt_sdk_browser_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherSchemesGoToTheSystemAndThePageCloses() {
        Activity page = open("market://details?id=x");
        // The next Intent recorded from the page itself should be the system VIEW request for the
        // market URL.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=x", view.getDataString());
        assertTrue(page.isFinishing());
    }
}
