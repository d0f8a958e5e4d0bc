/*
 * Reward-video callbacks: the loaded controller to show, the reward grant, display, click,
 * dismissal, and caching and completion of the video.
 */
package com.zenreren.sdk.api.video;

import com.zenreren.sdk.api.AdBaseListener;
import com.zenreren.sdk.api.AdInterface;

public interface RewardVideoAdListener extends AdBaseListener {
    void onAdLoaded(AdInterface adController);

    void onReward();

    void onAdExposure();

    void onAdShow();

    void onAdClicked();

    void onAdDismissed();

    void onAdVideoCached();

    void onAdVideoCompleted();
}
