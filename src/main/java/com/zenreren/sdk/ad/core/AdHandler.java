/*
 * Each network supplies one strategy. EMPTY is a shared constant whose load always returns false,
 * so an unsupported request looks like one that started nothing.
 */
package com.zenreren.sdk.ad.core;

import com.zenreren.sdk.aip.request.BaseRequest;

/**
 * Serves one request on one network. load returns false when nothing was started.
 */
public interface AdHandler {
    boolean load(BaseRequest request);

    /** The handler of a request the network does not serve: it starts nothing. */
    AdHandler EMPTY = new AdHandler() {
        @Override
        public boolean load(BaseRequest request) {
            return false;
        }
    };
}
