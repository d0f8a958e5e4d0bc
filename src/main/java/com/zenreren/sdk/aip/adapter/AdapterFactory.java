/*
 * Picks the ad handler for a request by its runtime type: a SplashRequest gets a SplashAdapter, a
 * FeedListRequest gets a BaiduFeedAdapter, and any other request gets AdHandler.EMPTY.
 */
package com.zenreren.sdk.aip.adapter;

import com.zenreren.sdk.ad.core.AdHandler;
import com.zenreren.sdk.aip.adapter.baidu.BaiduFeedAdapter;
import com.zenreren.sdk.aip.splash2.SplashAdapter;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.aip.request.SplashRequest;

public class AdapterFactory {
    public static AdHandler createAdapter(BaseRequest request) {
        AdHandler result = AdHandler.EMPTY;
        // The class names must match exactly, so a subclass of either request type gets EMPTY.
        String clazz = request.getClass().getName();
        if (clazz.equals(SplashRequest.class.getName())) {
            result = new SplashAdapter();
        } else if (clazz.equals(FeedListRequest.class.getName())) {
            result = new BaiduFeedAdapter();
        }
        return result;
    }
}
