/*
 * Adds nothing to BaseRequest; only its type marks the kind.
 */
package com.zenreren.sdk.aip.request;

import com.zenreren.sdk.api.AdForm;

/**
 * A request with nothing beyond the base settings (full-screen video).
 */
public class PlainRequest extends BaseRequest {
    public PlainRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        super(form, extra, source, appId, slotId);
    }
}
