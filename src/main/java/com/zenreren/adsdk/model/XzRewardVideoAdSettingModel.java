package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * Empty subtype of XzBaseAdSettingModel, shared by the reward and full-screen video calls.
 */
public class XzRewardVideoAdSettingModel extends XzBaseAdSettingModel {
}
