/*
 * Each getter reads the form at call time, so a container or skip view set on the form after the
 * request is made is still seen; the timeout is in milliseconds.
 */
package com.zenreren.sdk.aip.request;

import android.view.View;
import android.view.ViewGroup;

import com.zenreren.sdk.api.AdForm;

/**
 * Splash: the container the ad is shown in (the form's TouchInterceptLayout), the caller's skip view
 * and the load timeout.
 */
public class SplashRequest extends BaseRequest {
    public SplashRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        super(form, extra, source, appId, slotId);
    }

    public ViewGroup getContainer() {
        return form.getAdContainer();
    }

    public View getSkipContainer() {
        return form.getSkipContainer();
    }

    public int getTimeoutMs() {
        return form.getTimeoutMs();
    }
}
