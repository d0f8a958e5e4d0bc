package com.bykv.vk.openvk;

import android.app.Activity;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one full-screen video ad (see StubCsjVideo for the page). */
public class TTFullVideoObject {
    private final StubCsjVideo video;
    private FullVideoVsInteractionListener listener;

    public interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullVideoObject(VfSlot slot) {
        video = new StubCsjVideo(slot) {
            @Override
            void onShow() {
                if (listener != null) listener.onShow();
            }

            @Override
            void onBarClick() {
                if (listener != null) listener.onVideoBarClick();
            }

            @Override
            void onComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            void onSkipped() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            void onClose() {
                if (listener != null) listener.onClose();
            }
        };
    }

    /**
     * Ignored in this stub; in the real SDK this shows or hides the download bar.
     */
    public void setShowDownLoadBar(boolean show) {
    }

    public void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener l) {
        listener = l;
    }

    public void showFullVideoVs(Activity activity) {
        video.show(activity);
    }
}
