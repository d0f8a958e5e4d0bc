/*
 * getCount and getAdCount both return the form's request count, so handlers may use either one.
 */
package com.zenreren.sdk.aip.request;

import com.zenreren.sdk.api.AdForm;

/**
 * Self-rendered feed list: how many ads are asked for.
 */
public class FeedListRequest extends BaseRequest {
    public FeedListRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        super(form, extra, source, appId, slotId);
    }

    public int getCount() {
        return form.getAdRequestCount();
    }

    public int getAdCount() {
        return form.getAdRequestCount();
    }
}
