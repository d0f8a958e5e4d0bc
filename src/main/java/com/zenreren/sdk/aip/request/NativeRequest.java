/*
 * The size and count are read from the form at each call, not copied when the request is made.
 */
package com.zenreren.sdk.aip.request;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.feedlist.AdSize;

/**
 * Template (express) feed: the view size and how many ads are asked for.
 */
public class NativeRequest extends BaseRequest {
    public NativeRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        super(form, extra, source, appId, slotId);
    }

    public AdSize getSize() {
        return form.getAdSize();
    }

    public int getAdCount() {
        return form.getAdRequestCount();
    }
}
