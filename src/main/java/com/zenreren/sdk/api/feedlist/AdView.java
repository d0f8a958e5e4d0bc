package com.zenreren.sdk.api.feedlist;

/**
 * One ad of a {@link FeedListAdListener} result.
 */
public interface AdView {
}
