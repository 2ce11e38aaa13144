package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 插屏广告配置, the base fields (location code, preload flag, user id, channel) only.
 */
public class XzInteractionAdSettingModel extends XzBaseAdSettingModel {
}
