/*
 * Mutable log-step record filled through setters, with no getters. A string left unset stays null
 * and adRequestTime stays 0.
 */
package com.zenreren.adsdk.model.report;

/**
 * One step of a request's log (start, failure, success or end of the list), sent as JSON in event_msg.
 */
public class XzAdRequestFailedModel {
    public String adRequestResultType;
    public String adType;
    /**
     * Any long can go here; the unit is whatever the caller of setAdRequestTime uses.
     */
    public long adRequestTime;
    public String adSourceType;
    public String adPosCodeId;
    public String adRequestMsg;

    public void setAdRequestResultType(String adRequestResultType) {
        this.adRequestResultType = adRequestResultType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdRequestTime(long adRequestTime) {
        this.adRequestTime = adRequestTime;
    }

    public void setAdSourceType(String adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setAdPosCodeId(String adPosCodeId) {
        this.adPosCodeId = adPosCodeId;
    }

    public void setAdRequestMsg(String adRequestMsg) {
        this.adRequestMsg = adRequestMsg;
    }
}
