package com.zenreren.adsdk.model.content;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * Empty subtype of XzBaseAdSettingModel; its type alone ties it to loadKsContentPage.
 */
public class XzContentPageAdSettingModel extends XzBaseAdSettingModel {
}
