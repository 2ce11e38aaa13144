/*
 * A report event is assembled by chaining Builder setters; build then copies the builder's four
 * references into a new model, which has getters only. The maps are stored as given and not
 * copied, so a later change to a map passed to the builder shows through the built model, and any
 * field never set stays null.
 */
package com.zenreren.adsdk.model.report;

import java.util.Map;

/**
 * 广告事件上报实体: action is the ad type tag, extendParam the event fields.
 */
public class XzAdReportAdEventModel {

    private String action;
    private Map<String, Object> target;
    private Map<String, Object> extendParam;
    private Map<String, Object> commonInfo;

    /**
     * Private, so instances come only from Builder.build.
     */
    private XzAdReportAdEventModel(Builder builder) {
        action = builder.action;
        target = builder.target;
        extendParam = builder.extendParam;
        commonInfo = builder.commonInfo;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public Map<String, Object> getExtendParam() {
        return extendParam;
    }

    public Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    /**
     * Each build makes a new model from the builder's current values, so one builder can produce
     * several events; setters return this so calls chain.
     */
    public static class Builder {
        private String action;
        private Map<String, Object> target;
        private Map<String, Object> extendParam;
        private Map<String, Object> commonInfo;

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setTarget(Map<String, Object> target) {
            this.target = target;
            return this;
        }

        public Builder setExtendParam(Map<String, Object> extendParam) {
            this.extendParam = extendParam;
            return this;
        }

        public Builder setCommonInfo(Map<String, Object> commonInfo) {
            this.commonInfo = commonInfo;
            return this;
        }

        public XzAdReportAdEventModel build() {
            return new XzAdReportAdEventModel(this);
        }
    }
}
