/*
 * Picks the ad loader for a request by the exact name of its runtime class: SplashAdLoader for a
 * SplashRequest, FeedListLoader for a FeedListRequest, and AdHandler.EMPTY for anything else.
 */
package com.zenreren.sdk.aip.ad.bid;

import com.zenreren.sdk.ad.core.AdHandler;
import com.zenreren.sdk.aip.feedlist.impl.FeedListLoader;
import com.zenreren.sdk.aip.splash.SplashAdLoader;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.aip.request.SplashRequest;

public class HandlerFactory {

    public static AdHandler createHandler(BaseRequest request){
        AdHandler handler = AdHandler.EMPTY;
        // Because class names are compared instead of using instanceof, a subclass of either
        // request type gets EMPTY.
        String name = request.getClass().getName();
        if (name.equals(SplashRequest.class.getName())){
            handler = new SplashAdLoader();
        }
        if (name.equals(FeedListRequest.class.getName())) {
            handler = new FeedListLoader();
        }
        return handler;
    }
}
