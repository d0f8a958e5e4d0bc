/*
 * Requests feed ads by handing the session to BidRequester, then turns the bid reply into
 * NativeAdData items through FeedListParser. Both the ads and any error go to the
 * FeedListNativeAdListener carried in the session's extra.
 */
package com.zenreren.sdk.aip.feedlist.impl;

import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.ad.bid.BidRequester;
import com.zenreren.sdk.aip.ad.bid.BidResponse;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.FeedListNativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdData;

import java.util.List;

public class FeedListLoader extends BaseAdHandler {

    @Override
    public boolean load(final BaseRequest session) {

        // The session extra must be a FeedListNativeAdListener, or this cast throws before any
        // request is sent.
        final  FeedListNativeAdListener listener = (FeedListNativeAdListener) session.getExtra();

        BidRequester.BidCallback callback = new BidRequester.BidCallback(){

            @Override
            public void onBid(BidResponse bidResponse) {
                FeedListParser parser = new FeedListParser();

                List<NativeAdData> adList = parser.parse(bidResponse);

                // A reply that parses to no ads is reported as a no-fill error with code 500, not
                // as an empty onAdLoaded call.
                if(adList.size() == 0){
                    listener.onAdError(new ErrorInfo(500, "广告无填充"));
                }else {
                    listener.onAdLoaded(adList);
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                listener.onAdError(error);
            }
        };
        // The true result only means the request was issued; success or failure reaches the caller
        // through the callback.
        BidRequester.request(session, callback);

        return true;
    }
}
