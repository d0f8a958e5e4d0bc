/*
 * Tests template (express) feed ads from gdt and csj. loadRenderShow loads one ad through
 * NativeExpressAd3, renders it with events as the listener and waits for onADRenderSuccess before
 * it takes the ad's view. After adding the view to the container it expects exactly one exposure.
 * The tests then click the ad inside that view and, for gdt, tap its close text.
 */
package com.zenreren.sdk.api.feedlist;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.zenreren.sdk.SdkTestBase;
import com.zenreren.sdk.api.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest extends SdkTestBase {
    private List<NativeExpressAdData> ads;

    private final NativeExpressLoadListener loadListener = new NativeExpressLoadListener() {
        @Override
        public void onAdLoaded(List<NativeExpressAdData> list) {
            ads = list;
        }

        @Override
        public void onAdError(ErrorInfo errorInfo) {
            events.onAdError(errorInfo);
        }
    };

    /** Loads, renders and shows the first ad in the container; returns its view. */
    private View loadRenderShow(String codeId) {
        // Asks for a single ad; the listener stores the list in ads.
        new NativeExpressAd3(codeId, 1, loadListener).load(activity);
        await(() -> ads != null);
        NativeExpressAdData ad = ads.get(0);
        // The ad's view is only taken after onADRenderSuccess; before that, getView is not relied
        // on.
        ad.render(activity, events);
        awaitEvent("onADRenderSuccess");
        View view = ad.getView();
        assertNotNull(view);
        container.addView(view);
        idle(100);
        // Exposure is counted once the view has been attached and the looper has been idled.
        assertEquals(1, events.count("onADExposed"));
        return view;
    }

    @Test
    public void gdtTemplateAdRendersShowsClicksAndCloses() {
        slot("e1", "gdt", "p1");
        View view = loadRenderShow("e1");
        ((View) findText(view, "gdt ad 1").getParent()).performClick();
        // Tapping the ad's own "关闭" text must report exactly one onADClosed.
        findText(view, "关闭").performClick();
        assertEquals(1, events.count("onADClicked"));
        assertEquals(1, events.count("onADClosed"));
    }

    @Test
    public void csjTemplateAdRendersShowsAndClicks() {
        slot("e2", "csj", "p2");
        View view = loadRenderShow("e2");
        ((View) findText(view, "csj ad 1").getParent()).performClick();
        assertEquals(1, events.count("onADClicked"));
    }
}
