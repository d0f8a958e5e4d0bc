package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;

/**
 * Does nothing on either outcome; subclasses override the one they need.
 */
public class XzAdRequestCallback implements IXzAdRequestCallback {
    @Override
    public void requestSuccess() {
    }

    @Override
    public void requestFailed(String errorMsg) {
    }
}
