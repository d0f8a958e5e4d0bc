/*
 * Checks the download confirmation flow for a gdt interstitial when
 * AppDownloadConfirmListener.DEFAULT is set. After the ad is loaded and shown, each click on the
 * ad view must open a DownloadConfirmDialog. Tapping one of its buttons must close the sheet and
 * leave that button's answer in StubGdt.lastDownloadAnswer.
 */
package com.zenreren.sdk.aip.download.confirm;

import static app.ads.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.StubGdt;
import com.zenreren.sdk.SdkTestBase;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmDialogTest extends SdkTestBase {

    /**
     * Requires the click to open a DownloadConfirmDialog as the latest dialog. It then taps the
     * button text, expects the sheet to close and compares the recorded answer.
     */
    private void clickAdAndAnswer(View ad, String button, String answer) {
        ad.performClick();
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
        // Sets the answer that StubGdt gives for this test; with "app" the ad click leads to the
        // confirmation sheet checked below.
        property("stub.gdt.answer", "app");
        InterstitialAd ad = new InterstitialAd("d1", events);
        ad.setDownloadConfirmListener(AppDownloadConfirmListener.DEFAULT);
        ad.load(activity);
        awaitEvent("onAdLoaded");
        ad.show();
        idle(0);
        // Clicks the parent of the title TextView, which is the view the ad treats as clickable.
        View adView = (View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gdt ad 1").getParent();
        clickAdAndAnswer(adView, "立即下载", "confirm");
        clickAdAndAnswer(adView, "关闭", "cancel");
        // Both clicks count, whether the user confirmed or cancelled the download.
        assertEquals(2, events.count("onAdClicked"));
    }
}
