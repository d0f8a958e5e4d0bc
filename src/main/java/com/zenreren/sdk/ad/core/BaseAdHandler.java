/*
 * Gives the network handlers do-nothing defaults: each show variant answers false and there are no
 * extras, so a subclass overrides the ones its network serves. The report hooks only write a debug
 * line tagged with the concrete class name, and a subclass that needs more than the log line
 * overrides them.
 */
package com.zenreren.sdk.ad.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.debug.AdLog;
import com.zenreren.sdk.api.AdBundle;
import com.zenreren.sdk.api.AdInterface;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * Base of the network handlers: a handler is also the loaded ad (AdInterface) it hands to the client.
 * The report hooks record the ad's life (load, show, exposure, click, dismiss, video end) in the SDK log.
 */
public abstract class BaseAdHandler implements AdHandler, AdInterface {

    /**
     * Runtime simple name of the subclass, so every log line names the concrete handler rather
     * than this base class.
     */
    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public boolean show(Activity activity) {
        return false;
    }

    @Override
    public boolean show(ViewGroup parent) {
        return false;
    }

    @Override
    public AdBundle getAdExtras() {
        return null;
    }

    /**
     * The loaded ad passed in is not used here; only the event is logged.
     */
    public void reportLoaded(AdInterface ad) {
        AdLog.logDebug(getTag(), "report loaded");
    }

    public void reportError(ErrorInfo errorInfo) {
        AdLog.logDebug(getTag(), "report error %s", errorInfo);
    }

    public void reportClick() {
        AdLog.logDebug(getTag(), "report click");
    }

    public void reportExposure() {
        AdLog.logDebug(getTag(), "report exposure");
    }

    public void reportDismiss() {
        AdLog.logDebug(getTag(), "report dismiss");
    }

    public void reportShow() {
        AdLog.logDebug(getTag(), "report show");
    }

    public void reportVideoComplete() {
        AdLog.logDebug(getTag(), "report video complete");
    }

    public void finishReport() {
        AdLog.logDebug(getTag(), "report finish");
    }
}
