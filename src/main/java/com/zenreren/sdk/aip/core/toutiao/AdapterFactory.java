/*
 * Picks the ad handler for a request by comparing the request's runtime class name with each
 * supported request type in turn. The first match gets a new handler instance, and an unmatched
 * request gets AdHandler.EMPTY. Each call creates a separate handler, so handlers are never shared
 * between requests.
 */
package com.zenreren.sdk.aip.core.toutiao;

import com.zenreren.sdk.ad.core.AdHandler;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.aip.request.FeedListRequest;
import com.zenreren.sdk.aip.request.NativeRequest;
import com.zenreren.sdk.aip.request.PlainRequest;
import com.zenreren.sdk.aip.request.RewardRequest;
import com.zenreren.sdk.aip.request.ScreenRequest;
import com.zenreren.sdk.aip.request.SplashRequest;
import com.zenreren.sdk.aip.interstitial.InterstitialAd2;
import com.zenreren.sdk.aip.nativead.toutiao.FeedAdapter;
import com.zenreren.sdk.aip.nativead.toutiao.TtNativeExpressLoader;
import com.zenreren.sdk.aip.splash3.SplashAd2;
import com.zenreren.sdk.aip.tt.video.TtFullVideoAdapter;
import com.zenreren.sdk.aip.tt.video.TtRewardVideoAdapter;

public class AdapterFactory {

    public static AdHandler createAdapter(BaseRequest request)
    {
        AdHandler handler = AdHandler.EMPTY;

        // The match is on the exact class name, so a subclass of any of these request types
        // matches none of them and yields EMPTY.
        String clzName = request.getClass().getName();
        if (clzName.equals(SplashRequest.class.getName())) {
            handler = new SplashAd2();
        } else if (clzName.equals(FeedListRequest.class.getName())) {
            handler = new FeedAdapter();
        } else if (clzName.equals(NativeRequest.class.getName())) {
            handler = new TtNativeExpressLoader();
        } else if (clzName.equals(ScreenRequest.class.getName())) {
            handler = new InterstitialAd2();
        } else if (clzName.equals(RewardRequest.class.getName())) {
            handler = new TtRewardVideoAdapter();
        } else if (clzName.equals(PlainRequest.class.getName())) {
            handler = new TtFullVideoAdapter();
        }

        return handler;
    }
}
