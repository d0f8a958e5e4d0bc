/*
 * Requests a splash bid and passes each successful response to a new SplashAd2, which loads it.
 * Bid errors go straight to the listener taken from the request extra. load returns true in every
 * case, and results arrive only through the listener.
 */
package com.zenreren.sdk.aip.splash;

import com.zenreren.sdk.ad.core.BaseAdHandler;
import com.zenreren.sdk.aip.ad.bid.BidRequester;
import com.zenreren.sdk.aip.ad.bid.BidResponse;
import com.zenreren.sdk.aip.request.BaseRequest;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdListener;

public class SplashAdLoader extends BaseAdHandler {
  @Override
  public boolean load(BaseRequest request) {
    final SplashAdListener listener = (SplashAdListener) request.getExtra();
    BidRequester.request(request, new BidRequester.BidCallback() {
      @Override
      public void onBid(BidResponse response) {
        // The loader keeps no reference to the ad; only a SplashAdExtListener receives it, through
        // onAdLoaded.
        final SplashAd2 classesDefSplashAd = new SplashAd2();
        classesDefSplashAd.loadAd(response);
      }

      @Override
      public void onError(ErrorInfo errorInfo) {
        listener.onAdError(errorInfo);
      }
    });
    return true;
  }
}
