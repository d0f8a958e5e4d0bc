/*
 * Callbacks of a feed-list request: one batch of loaded ads, changes in video playback, and click,
 * exposure and dismissal of single ads, each naming its AdView.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.AdBaseListener;

import java.util.List;

public interface FeedListAdListener extends AdBaseListener {
    void onAdLoaded(List<AdView> adViews);

    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();

    void onAdClicked(AdView adView);

    void onADExposed(AdView adView);

    void onAdDismissed(AdView adView);
}
