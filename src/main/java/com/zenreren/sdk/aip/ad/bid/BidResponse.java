/*
 * Holds one parsed bid reply: the server status, the bid items and the request the reply answers.
 * Each item carries tracking URLs, creative images, text and landing data. Success means status
 * 200. Status starts at -1, so a reply that was never parsed, or lacks a status, counts as a
 * failure.
 */
package com.zenreren.sdk.aip.ad.bid;

import com.zenreren.sdk.aip.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BidResponse {

    /**
     * The parser leaves this field null; BidRequester fills it in after parsing.
     */
    public BaseRequest request;
    public final List<BidItem> bids = new ArrayList<>();
    public int status = -1;
    public String info;

    /**
     * Holds a copy of the request's ad type, set by BidRequester.
     */
    public int reqTag;


    public boolean isSuccess() {
        return status == 200;
    }

    /**
     * Only the first image of the first bid is considered. The method returns an empty string
     * rather than null when the reply is not a success, has no bids, has a null first bid or has
     * no images.
     */
    public String getFirstImageUrl() {
        if (isSuccess()) {
            if (bids.size() > 0) {
                BidItem bid = bids.get(0);
                if (bid != null) {
                    if (bid.image.images.size() > 0) {
                        return bid.image.images.get(0).url;
                    }
                }
            }
        }
        return "";
    }

    public static class BidItem {
        public int adType;
        public final List<String> clickUrls = new ArrayList<>();
        public final List<String> impressionUrls = new ArrayList<>();
        public BidImageSet image = new BidImageSet();
        public BidText text = new BidText();
        public String landingPage;
        public String landUrl;
        /**
         * Type 1 means a landing page, 2 a download and 3 a deeplink, per the is* checks. The
         * parser defaults it to -1, which matches none of them.
         */
        public int landingPageType;
        public String downloadUrl;
        public String bundle;
        public String deeplinkUrl;

        public boolean isDownload() {
            return this.landingPageType == 2;
        }

        public boolean isDeeplink() {
            return this.landingPageType == 3;
        }

        public boolean isLanding() {
            return this.landingPageType == 1;
        }

    }

    public static final class BidMeta {}

    /*---------------------------- BidImageSet begin ----------------------------*/
    public static final class BidImageSet {
        public String creativeId;
        public List<BidImage> images = new ArrayList<>();
    }
    /*---------------------------- BidImageSet end ----------------------------*/

    public static final class BidImage {
        public String url;
        public int width;
        public int height;
    }

    /*---------------------------- BidText begin ----------------------------*/
    public static final class BidText {
        // 标题
        public String title;
        // 描述
        public String text;
    }
    /*---------------------------- BidText end ----------------------------*/

}
