/*
 * The interface declares no methods, so the two constants are only markers, and any other instance
 * matches neither under an identity check.
 */
package com.zenreren.sdk.api.dl;

/**
 * How an app-download ad asks before downloading, compared by identity: DEFAULT shows the SDK's own
 * confirmation sheet, EMPTY registers nothing with the network.
 */
public interface AppDownloadConfirmListener {
    AppDownloadConfirmListener DEFAULT = new AppDownloadConfirmListener() {
    };
    AppDownloadConfirmListener EMPTY = new AppDownloadConfirmListener() {
    };
}
