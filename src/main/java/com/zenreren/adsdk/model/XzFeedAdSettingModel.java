package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 信息流广告配置, the base fields (location code, preload flag, user id, channel) only.
 */
public class XzFeedAdSettingModel extends XzBaseAdSettingModel {
}
