/*
 * Adds one public, mutable listener field that stays null until setDownloadConfirmListener is
 * called; callers can use either the setter or the field.
 */
package com.zenreren.sdk.api.common;

import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;
import com.zenreren.sdk.api.hp.DefaultRecycler;

/**
 * Base of the ad wrappers: holds the download-confirmation listener their requests carry.
 */
public abstract class BasicAd extends DefaultRecycler {
    public AppDownloadConfirmListener appDownloadConfirmListener;

    public void setDownloadConfirmListener(AppDownloadConfirmListener listener) {
        this.appDownloadConfirmListener = listener;
    }
}
