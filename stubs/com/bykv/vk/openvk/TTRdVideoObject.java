package com.bykv.vk.openvk;

import android.app.Activity;

/** Stand-in for the Pangle/CSJ SDK (no network; see stubads.StubAds): one reward video ad (see StubCsjVideo for the page);
 * when the video ends it also verifies the reward the slot asked for (onRdVerify). */
public class TTRdVideoObject {
    private final VfSlot slot;
    private final StubCsjVideo video;
    private RdVrInteractionListener listener;

    public interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onClose();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRdVideoObject(VfSlot s) {
        slot = s;
        video = new StubCsjVideo(s) {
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
                if (listener == null) return;
                listener.onVideoComplete();
                // Here the reward is always verified, with error code 0, whereas the real SDK can
                // report a failed verification.
                listener.onRdVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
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

    public void setRdVrInteractionListener(RdVrInteractionListener l) {
        listener = l;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        l.onIdle();
    }

    public void showRdVideoVr(Activity activity) {
        video.show(activity);
    }
}
