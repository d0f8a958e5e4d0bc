package com.qq.e.comm;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stubads.StubAds;

/** Stand-in for the Tencent GDT SDK (no network; see stubads.StubAds): its inner part (not an SDK class), shared by the ad classes.
 * The answer is the setting stub.gdt.answer (ad, app, nofill, timeout). */
public final class StubGdt {
    public static final String NET = "gdt";
    public static final int COLOR = 0xFF1E88E5;

    /** What the user answered to the last download confirmation: "confirm" or "cancel" (tests read it). */
    public static volatile String lastDownloadAnswer;

    public interface Fail {
        void fail(AdError error);
    }

    private StubGdt() {
    }

    public static boolean appAd() {
        return "app".equals(StubAds.answer(NET));
    }

    /** Answers a load on the main looper: the ad, no fill, or a timeout error after waitMs. */
    public static void answer(long waitMs, Runnable onAd, final Fail onError) {
        String a = StubAds.answer(NET);
        if ("nofill".equals(a)) {
            StubAds.post(() -> onError.fail(new AdError(5004, "没有广告")));
        } else if ("timeout".equals(a)) {
            StubAds.postDelayed(() -> onError.fail(new AdError(4011, "广告拉取超时")), waitMs);
        } else {
            StubAds.post(onAd);
        }
    }

    /** A click: an app-download ad asks the confirmation listener first (the stand-in downloads nothing after it); a link ad opens nothing here. */
    public static void click(Context context, String title, DownloadConfirmListener confirm) {
        if (appAd() && confirm != null && context instanceof Activity) {
            confirm.onDownloadConfirm((Activity) context, 0, StubAds.appInfoPage(title), new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    lastDownloadAnswer = "confirm";
                }

                @Override
                public void onCancel() {
                    lastDownloadAnswer = "cancel";
                }
            });
        }
    }
}
