package app.shared.core.ads.report;

import android.app.Activity;

import com.box.wifihomelib.config.control.ControlManager;

import app.ad.callback.AdShowCloseListener;
import app.ads.AdManager;
import app.stat.EventReporter;

/**
 * Ads of screens that have no ad position of their own: showAd puts a full-screen video in front of an
 * action (back from the after-clean page, a tap on the Wi-Fi card); the caller goes on when the listener
 * hears close or error. reportShow logs that the screen of an ad location was shown.
 */
public class AdEventReporter {
    /** The ad position of the full-screen video shown before an action. */
    public static final String LOCATION_CODE = "full_screen_video";

    public static void showAd(Activity activity, AdShowCloseListener listener) {
        if (!ControlManager.getInstance().canShow(LOCATION_CODE)) {
            listener.onAdError("没有对应广告位");
            return;
        }
        AdManager.getInstance().loadFullScreenVideo(activity, LOCATION_CODE, listener);
    }

    public static void show(Activity activity, AdShowCloseListener listener) {
        showAd(activity, listener);
    }

    public static void reportShow(String locationCode) {
        EventReporter.reportEventWithValue("ad_location_show", locationCode);
    }
}
