/*
 * Reports whether an ad's material finished loading or failed, with the error details.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * Outcome of loading an ad's material (its video cache).
 */
public interface AdLoadListener {
    void onLoadCompleted();

    void onLoadError(ErrorInfo errorInfo);

    /**
     * A no-op listener that can be passed where a caller has nothing to be told, instead of null.
     */
    AdLoadListener EMPTY = new AdLoadListener() {
        @Override
        public void onLoadCompleted() {
        }

        @Override
        public void onLoadError(ErrorInfo errorInfo) {
        }
    };
}
