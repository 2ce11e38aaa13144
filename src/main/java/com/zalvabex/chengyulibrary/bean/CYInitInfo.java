/*
 * Plain data holder for the settings handed over at library start-up: base URL, token, version
 * code and name, channels, device and OS identifiers, user picture and the novice fields. It has
 * one getter and one setter per field and no validation. SdkInitializer passes an instance to
 * PrefsStore.saveInitInfo. Fields stay null, or false for booleans, until set, so callers should
 * fill every field they rely on before that call.
 */
package com.zalvabex.chengyulibrary.bean;

public class CYInitInfo {

    private String baseUrl;
    /**
     * Booleans keep Java's false default, so isIs_novice() and isAudit() return false on an
     * instance whose setters were never called.
     */
    private boolean is_novice;
    /**
     * All novice_ values are strings, the amount included, so no numeric parsing or range check
     * happens here.
     */
    private String novice_resultid;
    private String novice_location_code;
    private String novice_amount;
    private String token;
    private boolean isAudit;
    private String vc;
    private String vn;
    private String channel;
    private String acsChannel;
    private String equipmentId;
    private String osVersion;
    private String sysName;
    private String userPic;

    public String getAcsChannel() {
        return acsChannel;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getNovice_amount() {
        return novice_amount;
    }

    public String getNovice_location_code() {
        return novice_location_code;
    }

    public String getNovice_resultid() {
        return novice_resultid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSysName() {
        return sysName;
    }

    public String getToken() {
        return token;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public boolean isAudit() {
        return isAudit;
    }

    public boolean isIs_novice() {
        return is_novice;
    }

    public void setAcsChannel(String acsChannel) {
        this.acsChannel = acsChannel;
    }

    /**
     * Bean-style accessors name this property "audit" although the field is isAudit. Tools that
     * read fields rather than accessors see the name isAudit.
     */
    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setIs_novice(boolean is_novice) {
        this.is_novice = is_novice;
    }

    public void setNovice_amount(String novice_amount) {
        this.novice_amount = novice_amount;
    }

    public void setNovice_location_code(String novice_location_code) {
        this.novice_location_code = novice_location_code;
    }

    public void setNovice_resultid(String novice_resultid) {
        this.novice_resultid = novice_resultid;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }
}
