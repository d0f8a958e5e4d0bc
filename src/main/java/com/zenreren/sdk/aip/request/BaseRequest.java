/*
 * The mapping chosen for the code id and the listener are fixed at construction. Every other
 * getter reads the form at call time, so a change to the form shows up in the next read.
 * Subclasses add getters over the protected form for their own kind.
 */
package com.zenreren.sdk.aip.request;

import android.app.Activity;
import android.content.Context;

import com.zenreren.sdk.api.AdForm;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.dl.AppDownloadConfirmListener;

/**
 * One AdForm as a network handler sees it: the form's settings, the client listener as the extra, and
 * the network (source), app id and slot id the form's code id maps to.
 */
public abstract class BaseRequest {
    protected final AdForm form;
    private final Object extra;
    private final String source;
    private final String appId;
    private final String slotId;

    protected BaseRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        this.form = form;
        this.extra = extra;
        this.source = source;
        this.appId = appId;
        this.slotId = slotId;
    }

    public Context getContext() {
        return form.getContext();
    }

    public Activity getActivity() {
        return form.getActivity();
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSource() {
        return source;
    }

    public Object getExtra() {
        return extra;
    }

    public int getAdType() {
        return form.getAdType();
    }

    /**
     * The form id serves as the request's tag.
     */
    public String getTag() {
        return form.getFormId();
    }

    public boolean isSupportVideo() {
        return form.isSupportVideo();
    }

    public VideoConfig getVideoConfig() {
        return form.getVideoConfig();
    }

    public AppDownloadConfirmListener getDownloadConfirmListener() {
        // Reads the form's getSttDownloadConfirmListener; its DEFAULT and EMPTY values are told
        // apart by identity.
        return form.getSttDownloadConfirmListener();
    }
}
