/*
 * Reply to the first-open and device reports, read through getters only. Int flags such as
 * showProtocol, isAudit, cyAuth and showPermissions default to 0 when absent. Strings and appUp
 * default to null, so callers must check for null before reading the update info.
 */
package com.zalvabex.chengyu.net.response;

/**
 * 首次打开与设备上报的应答
 */
public class EquipmentResponse extends BaseResponse {
    private int showProtocol;
    private String protocolUrl;
    private String equipmentid;
    private String appBusUrl;
    private String userOffProtocol;
    private int isAudit;
    private String userPic;
    private int cyAuth;
    private long registerTime;
    private String acsHost;
    private String ps;
    private int showPermissions;
    private int alisaf;
    private int ansky;
    private AppUpYM appUp;

    public int getShowProtocol() {
        return showProtocol;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public String getAppBusUrl() {
        return appBusUrl;
    }

    public String getUserOffProtocol() {
        return userOffProtocol;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getCyAuth() {
        return cyAuth;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getAcsHost() {
        return acsHost;
    }

    public String getPs() {
        return ps;
    }

    public int getShowPermissions() {
        return showPermissions;
    }

    public int getAlisaf() {
        return alisaf;
    }

    public int getAnsky() {
        return ansky;
    }

    public AppUpYM getAppUp() {
        return appUp;
    }

    /**
     * 版本更新信息
     */
    public static class AppUpYM {
        private int isupdate;
        private int isforce;
        private String installdesc;
        private String installurl;
        private int downType;

        public int getIsupdate() {
            return isupdate;
        }

        public int getIsforce() {
            return isforce;
        }

        public String getInstalldesc() {
            return installdesc;
        }

        public String getInstallurl() {
            return installurl;
        }

        public int getDownType() {
            return downType;
        }
    }
}
