package com.bykv.vk.openvk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import stubads.StubAds;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): its inner part (not an SDK class): a video ad page
 * shared by the full-screen and reward video. Shown full screen it calls onShow; after StubAds.VIDEO_MS
 * onComplete; a tap onBarClick; the close button onSkipped (before the end) and onClose. */
abstract class StubCsjVideo {
    private final VfSlot slot;
    private boolean shown;
    private boolean completed;
    private Dialog page;

    StubCsjVideo(VfSlot slot) {
        this.slot = slot;
    }

    abstract void onShow();

    abstract void onBarClick();

    abstract void onComplete();

    abstract void onSkipped();

    abstract void onClose();

    void show(Activity activity) {
        if (shown || activity == null) return;
        shown = true;
        View ad = StubAds.plainAdView(activity, StubAds.title(StubCsj.NET, slot.codeId, 0), StubAds.desc(StubCsj.NET), StubCsj.COLOR);
        ad.setOnClickListener(v -> onBarClick());
        TextView close = StubAds.button(activity, "关闭");
        close.setOnClickListener(v -> {
            page.dismiss();
            if (!completed) onSkipped();
            completed = true;
            onClose();
        });
        page = StubAds.showPage(activity, StubAds.withClose(ad, close), true);
        onShow();
        StubAds.postDelayed(() -> {
            if (completed) return;
            completed = true;
            onComplete();
        }, StubAds.VIDEO_MS);
    }
}
