/*
 * Converts the server's JSON reply text into a BidResponse. parse reads the status and, only when
 * it is 200, turns each element of the bid array into a BidItem through parseItem. A JSONException
 * from any item is caught in parse. The caller then gets the response with the items parsed before
 * the failure, not an exception.
 */
package com.zenreren.sdk.aip.ad.bid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidResponseParser {

    public static final BidResponse parse(final String response) {
        BidResponse bidResponse = new BidResponse();
        try {
            JSONObject obj = new JSONObject(response);
            // A missing or non-numeric status becomes -1, which isSuccess treats as a failure.
            bidResponse.status = obj.optInt("status", -1);
            if (bidResponse.isSuccess()) {
                if (obj.has("bid")) {
                    // If the bid key is absent or its array is empty, bids stays empty even with
                    // status 200, so isSuccess can be true with no items.
                    JSONArray bids = obj.getJSONArray("bid");
                    int size = bids.length();
                    if (size > 0) {
                        for (int i = 0; i < size; i ++) {
                            JSONObject item = (JSONObject) bids.get(i);
                            // Items are added in server order, so bids.get(0) is the first element
                            // of the JSON array.
                            BidResponse.BidItem bid = parseItem(item);
                            bidResponse.bids.add(bid);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bidResponse;
    }

    /**
     * Structural fields throw JSONException when they have the wrong shape, for example imps not
     * being an array or an image entry not being an object. Scalar fields fall back to defaults
     * instead: adtype 0, landingPageType -1 and empty strings.
     */
    public static BidResponse.BidItem parseItem(JSONObject item) throws JSONException {
        BidResponse.BidItem bid = new BidResponse.BidItem();
        bid.adType = item.optInt("adtype");

        if (item.has("imps")) {
            JSONArray jsonArray = item.getJSONArray("imps");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String url = jsonArray.getString(i);
                bid.impressionUrls.add(url);
            }
        }

        if (item.has("clks")) {
            JSONArray jsonArray = item.getJSONArray("clks");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String url = jsonArray.getString(i);
                bid.clickUrls.add(url);
            }
        }
        bid.landingPageType = item.optInt("landingPageType", -1);
        bid.landingPage = item.optString("landingPage", "");
        bid.downloadUrl = item.optString("downloadUrl", "");
        bid.bundle = item.optString("bundle", "");
        bid.deeplinkUrl = item.optString("deeplinkUrl", "");
        // The landurl key is read into a separate field from landingPage; ClickHandler opens only
        // landingPage.
        bid.landUrl = item.optString("landurl", "");

        if (item.has("image")) {
            JSONObject jsonObject = item.getJSONObject("image");
            String id = jsonObject.optString("creativeid", "");
            bid.image.creativeId = id;
            if (jsonObject != null && jsonObject.has("imageDatas")) {
                JSONArray ary = jsonObject.getJSONArray("imageDatas");
                int size = ary.length();
                for (int i = 0; i < size; i++) {
                    BidResponse.BidImage image = new BidResponse.BidImage();
                    JSONObject imgObj = ary.getJSONObject(i);
                    image.url =  imgObj.optString("url", "");
                    // Width and height default to -1 when the w or h key is absent.
                    image.width =  imgObj.optInt("w", -1);
                    image.height =  imgObj.optInt("h", -1);
                    bid.image.images.add(image);
                }
            }
        }

        if (item.has("text")) {
            JSONObject jsonObject = item.getJSONObject("text");
            // Title and text stay null rather than empty when their keys are absent, because each
            // is assigned only inside its has check.
            if (jsonObject.has("title")) {
                String title = jsonObject.optString("title", "");
                bid.text.title = title;
            }
            if (jsonObject.has("text")) {
                String text = jsonObject.optString("text", "");
                bid.text.text = text;
            }
        }
        return bid;
    }
}
