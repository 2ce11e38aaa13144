package com.zenreren.adsdk.model.content;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

/**
 * 内容页广告配置, the base fields only.
 */
public class XzContentPageAdSettingModel extends XzBaseAdSettingModel {
}
