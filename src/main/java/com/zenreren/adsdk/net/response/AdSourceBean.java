/*
 * Plain mutable holder with getters and setters, filled from a decoded reply. It does no
 * validation, so the source list, the target map and every string field may be null when the reply
 * lacks them. SourceInfoListBean describes one source, and the list keeps sources in the order
 * they were stored. Each source also carries its own target map, which starts empty rather than
 * null.
 */
package com.zenreren.adsdk.net.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告源配置: the ordered source list (the waterfall) of one location and the request target
 * (locationCode, requestId, ...) that every report of the request carries.
 */
public class AdSourceBean {

    /**
     * Kept in the order given and never sorted here; null until set.
     */
    private List<SourceInfoListBean> sourceInfoList;
    /**
     * Null until set, unlike the per-source target below.
     */
    private Map<String, Object> target;

    public List<SourceInfoListBean> getSourceInfoList() {
        return sourceInfoList;
    }

    public void setSourceInfoList(List<SourceInfoListBean> sourceInfoList) {
        this.sourceInfoList = sourceInfoList;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }

    /**
     * One source: platformType is baidu, pangle, tencent, kuaishou, GroMore or stt; codeId is the
     * network's slot id; a required size of -1 means the screen size.
     */
    public static class SourceInfoListBean {

        private String id;
        private String appId;
        private String codeId;
        private String platformType;
        private String sourceType;
        /**
         * Plain ints that read as 0 until set; -1 has the special meaning given above, so check
         * for it before treating a size as pixels.
         */
        private int requireAdWidth;
        private int requireAdHeight;
        private String adLocationCode;
        /**
         * Empty rather than null when the reply has none, so its hashCode is 0 until the
         * config's target is set.
         */
        private Map<String, Object> target = new HashMap<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getCodeId() {
            return codeId;
        }

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public int getRequireAdWidth() {
            return requireAdWidth;
        }

        public void setRequireAdWidth(int requireAdWidth) {
            this.requireAdWidth = requireAdWidth;
        }

        public int getRequireAdHeight() {
            return requireAdHeight;
        }

        public void setRequireAdHeight(int requireAdHeight) {
            this.requireAdHeight = requireAdHeight;
        }

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public Map<String, Object> getTarget() {
            return target;
        }

        /**
         * Replaces the default empty map; passing null removes the non-null guarantee that the
         * field initialiser gives.
         */
        public void setTarget(Map<String, Object> target) {
            this.target = target;
        }

        @Override
        public String toString() {
            // id, appId, the required sizes and target are left out of this string.
            return "SourceInfoListBean{platformType='" + platformType + "', sourceType='" + sourceType
                    + "', codeId='" + codeId + "', adLocationCode='" + adLocationCode + "'}";
        }
    }
}
