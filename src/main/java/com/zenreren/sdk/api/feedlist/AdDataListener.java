/*
 * Callbacks for one feed ad's exposure and click, added to the base listener events.
 */
package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.AdBaseListener;

/**
 * Events of one bound or rendered feed ad.
 */
public interface AdDataListener extends AdBaseListener {
    void onADExposed();

    void onADClicked();
}
