/*
 * Maps each bid of the response, in order, to a NativeFeedAd that keeps both the whole response
 * and its own bid.
 */
package com.zenreren.sdk.aip.feedlist.impl;

import com.zenreren.sdk.aip.ad.bid.BidResponse;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a bid response into feed ads, one per bid (none for a response without bids).
 */
public class FeedListParser {
    public List<NativeAdData> parse(BidResponse response) {
        List<NativeAdData> list = new ArrayList<>();
        for (BidResponse.BidItem item : response.bids) {
            list.add(new NativeFeedAd(response, item));
        }
        return list;
    }
}
