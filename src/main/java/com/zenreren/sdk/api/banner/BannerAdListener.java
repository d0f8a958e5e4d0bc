package com.zenreren.sdk.api.banner;

import com.zenreren.sdk.api.AdBaseListener;

/**
 * Listener of {@link com.zenreren.sdk.api.AdForm#loadBannerAd}.
 */
public interface BannerAdListener extends AdBaseListener {
}
