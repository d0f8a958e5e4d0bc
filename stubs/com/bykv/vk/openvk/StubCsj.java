package com.bykv.vk.openvk;

import stubads.StubAds;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): its inner part (not an SDK class). The answer is the
 * setting stub.csj.answer (ad, app, nofill, timeout). */
final class StubCsj {
    static final String NET = "csj";
    static final int COLOR = 0xFFFB8C00;

    interface Fail {
        void fail(int code, String message);
    }

    private StubCsj() {
    }

    static boolean appAd() {
        return "app".equals(StubAds.answer(NET));
    }

    /** Answers a load on the main looper: the ad, no fill, or (timeout) onTimeout / a timeout error after waitMs. */
    static void answer(long waitMs, Runnable onAd, Fail onError, Runnable onTimeout) {
        String a = StubAds.answer(NET);
        if ("nofill".equals(a)) {
            StubAds.post(() -> onError.fail(20001, "没有广告"));
        } else if ("timeout".equals(a)) {
            StubAds.postDelayed(onTimeout != null ? onTimeout : () -> onError.fail(-2, "网络请求超时"), waitMs);
        } else {
            StubAds.post(onAd);
        }
    }
}
