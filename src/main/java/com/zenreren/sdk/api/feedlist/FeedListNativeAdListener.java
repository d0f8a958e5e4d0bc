/*
 * Receives the batch of self-rendered ad data that one feed-list load returns.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.AdBaseListener;

import java.util.List;

public interface FeedListNativeAdListener extends AdBaseListener {
    void onAdLoaded(List<NativeAdData> adList);
}
