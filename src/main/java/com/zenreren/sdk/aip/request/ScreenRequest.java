/*
 * Reads the interstitial's size from the form's getAdSize at each call, the same source the
 * template feed request uses.
 */
package com.zenreren.sdk.aip.request;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.feedlist.AdSize;

/**
 * Interstitial: the view size.
 */
public class ScreenRequest extends BaseRequest {
    public ScreenRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        super(form, extra, source, appId, slotId);
    }

    public AdSize getAdSize() {
        return form.getAdSize();
    }
}
