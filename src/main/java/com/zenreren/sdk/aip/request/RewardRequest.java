/*
 * Each getter reads the form when called; getUserId returns the form's getUserID, and the sound
 * setting is the form's isVolumeOn.
 */
package com.zenreren.sdk.aip.request;

import com.zenreren.sdk.api.AdForm;

/**
 * Reward video: the reward, the user and whether the sound is on.
 */
public class RewardRequest extends BaseRequest {
    public RewardRequest(AdForm form, Object extra, String source, String appId, String slotId) {
        super(form, extra, source, appId, slotId);
    }

    public String getRewardName() {
        return form.getRewardName();
    }

    public int getRewardAmount() {
        return form.getRewardAmount();
    }

    public String getUserId() {
        return form.getUserID();
    }

    public boolean isVolumeOn() {
        return form.isVolumeOn();
    }
}
