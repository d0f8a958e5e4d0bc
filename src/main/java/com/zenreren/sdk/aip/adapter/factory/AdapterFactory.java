/*
 * Picks an ad handler for a request by comparing the request's exact runtime class name against
 * six request classes, and creates a new handler on every call. The match is on the exact class,
 * so a subclass of, say, SplashRequest matches no branch. A request matching no branch yields
 * AdHandler.EMPTY instead of null. No state is kept between calls.
 */
package com.zenreren.sdk.aip.adapter.factory;

import com.zenreren.sdk.ad.core.AdHandler;
import com.zenreren.sdk.aip.feed.express.FeedExpressLoader;
import com.zenreren.sdk.aip.feed.express.GdtNativeAdLoader;
import com.zenreren.sdk.aip.interstitial2.GdtInterstitialAdImpl;
import com.zenreren.sdk.aip.splash4.NativeAdapter;
import com.zenreren.sdk.aip.video.RewardAdRequestAdapter;
import com.zenreren.sdk.aip.video.VideoAdRequestAdapter;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.aip.request.PlainRequest;
import com.zenreren.sdk.aip.request.RewardRequest;
import com.zenreren.sdk.aip.request.ScreenRequest;
import com.zenreren.sdk.aip.request.SplashRequest;

public class AdapterFactory {

    public static AdHandler createAdapter(BaseRequest request) {

        // Returned unchanged when no branch below matches.
        AdHandler adapterInterface = AdHandler.EMPTY;

        // A null request throws NullPointerException here, before any branch is tried.
        String requestClassName = request.getClass().getName();

        if(requestClassName.equals(SplashRequest.class.getName())){
            adapterInterface = new NativeAdapter() ;
        }else if(requestClassName.equals(FeedListRequest.class.getName())){
            adapterInterface = new GdtNativeAdLoader();
        }else if(requestClassName.equals(NativeRequest.class.getName())){
            adapterInterface = new FeedExpressLoader();
        }else if(requestClassName.equals(ScreenRequest.class.getName())){
            adapterInterface = new GdtInterstitialAdImpl();
        }
        else if(requestClassName.equals(RewardRequest.class.getName())){
            adapterInterface = new RewardAdRequestAdapter();
        }
        else if(requestClassName.equals(PlainRequest.class.getName())){

            adapterInterface = new VideoAdRequestAdapter();
        }


        return adapterInterface ;
    }

}
