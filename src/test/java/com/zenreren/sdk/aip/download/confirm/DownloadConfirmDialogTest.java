/*
 * Checks that SDK ads served through the gdt stub ask before downloading an app when
 * AppDownloadConfirmListener.DEFAULT is set, for interstitial, full screen video and feed ads. A
 * click on the ad must open a DownloadConfirmDialog, and the button tapped on it decides the
 * answer that StubGdt records. SdkTestBase supplies the slot and property setup, the event
 * recorder, the activity and the page helpers.
 */
package com.zenreren.sdk.aip.download.confirm;

import static app.ads.AdTestSupport.await;
import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.StubGdt;
import com.zenreren.sdk.SdkTestBase;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.MINativeAd;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.video.MIFullScreenVideoAd;
import com.zenreren.sdk.api.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmDialogTest extends SdkTestBase {

    /**
     * Clicks the ad, then taps the named button on the confirm sheet and checks that the sheet
     * closed and the stub got the expected answer.
     */
    private void clickAdAndAnswer(View ad, String button, String answer) {
        ad.performClick();
        // The sheet is shown from posted work, so the main looper is idled before the latest
        // dialog is read.
        idle(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DownloadConfirmDialog && sheet.isShowing());
        tapOnPage(button);
        assertFalse(sheet.isShowing());
        assertEquals(answer, StubGdt.lastDownloadAnswer);
    }

    @Test
    public void gdtAppAdAsksBeforeDownloading() {
        slot("d1", "gdt", "p1");
        // With the stub's answer set to app, its ad is treated as an app download, the case that
        // must ask first.
        property("stub.gdt.answer", "app");
        InterstitialAd ad = new InterstitialAd("d1", events);
        ad.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        ad.show();
        idle(0);
        // The ad title is found by its text in the interstitial's window; its parent is the view
        // that takes the click.
        View adView = (View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gdt ad 1").getParent();
        clickAdAndAnswer(adView, "立即下载", "confirm");
        // A second click on the same ad asks again, and closing the sheet reports cancel, so both
        // clicks count as ad clicks.
        clickAdAndAnswer(adView, "关闭", "cancel");
        assertEquals(2, events.count("onAdClicked"));
    }

    @Test
    public void gdtAppVideoFromSeveralIdsAsksToo() {
        slot("d3", "gdt", "p3");
        property("stub.gdt.answer", "app");
        // The ad is given an array of ids, here holding one, to check that the several-ids path
        // keeps the confirm listener.
        MIFullScreenVideoAd ad = new MIFullScreenVideoAd(new String[]{"d3"}, events, null);
        ad.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        ad.load(activity);
        awaitEvent("onAdVideoCached");
        ad.show();
        idle(0);
        View adView = (View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gdt ad 1").getParent();
        clickAdAndAnswer(adView, "立即下载", "confirm");
    }

    @Test
    public void gdtAppFeedAdFromSeveralIdsAsksToo() {
        slot("d2", "gdt", "p2");
        property("stub.gdt.answer", "app");
        List<NativeAdData> ads = new ArrayList<>();
        MINativeAd ad = new MINativeAd(new String[]{"d2"}, 1, new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                ads.addAll(list);
            }

            @Override
            public void onAdError(ErrorInfo errorInfo) {
                events.onAdError(errorInfo);
            }
        });
        ad.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        ad.load(activity);
        await(() -> !ads.isEmpty());
        TextView view = new TextView(activity);
        // The bound view is passed as the one clickable view, so a click on it reaches the ad's
        // click handling.
        container.addView(ads.get(0).bindView(view, null, null, Collections.<View>singletonList(view), events));
        idle(100);
        // Idling and drawing let the bound view be laid out and shown before it is clicked.
        drawScreen();
        clickAdAndAnswer(view, "立即下载", "confirm");
    }
}
