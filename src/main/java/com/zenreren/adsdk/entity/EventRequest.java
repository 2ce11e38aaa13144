/*
 * Carries the fields of one event report as plain get/set properties. The constructor seeds
 * registerTime from stored preferences, and every other field keeps its Java default (0 or null)
 * until a setter runs. No setter exists for registerTime, so after construction it can be read but
 * not changed.
 */
package com.zenreren.adsdk.entity;

import com.zenreren.adsdk.utils.SpUtils;

public class EventRequest extends BaseRequest {
    
    private int bd;
    private int csj;
    /**
     * The long fields gap, lastshow and unlock start at 0, and registerTime is the only long field
     * given a value in the constructor.
     */
    private long gap;
    private int gdt;
    private int gm;
    private int hd;
    private int isshow;
    private int ks;
    private long lastshow;
    private long unlock;
    private String logtype;
    private String event;
    /**
     * The field, getter and setter all use the spelling postion, so the bean property name is
     * postion.
     */
    private String postion;
    private long registerTime;
    private int size;
    
    /**
     * SpUtils is read once, under the key sp_device_register_time_key, with the current time
     * passed as the default argument. Two requests built at different moments can therefore carry
     * different registerTime values if that key is not stored.
     */
    public EventRequest(){
        this.registerTime = SpUtils.getLong("sp_device_register_time_key", System.currentTimeMillis());
    }
    
    public int getBd() {
        return bd;
    }

    public int getCsj() {
        return csj;
    }

    public String getEvent() {
        return event;
    }

    public long getGap() {
        return gap;
    }

    public int getGdt() {
        return gdt;
    }

    public int getGm() {
        return gm;
    }

    public int getHd() {
        return hd;
    }

    public int getIsshow() {
        return isshow;
    }

    public int getKs() {
        return ks;
    }

    public long getLastshow() {
        return lastshow;
    }

    public String getLogtype() {
        return logtype;
    }

    public String getPostion() {
        return postion;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public int getSize() {
        return size;
    }

    public long getUnlock() {
        return unlock;
    }

    public void setBd(int bd) {
        this.bd = bd;
    }

    public void setCsj(int csj) {
        this.csj = csj;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGap(long gap) {
        this.gap = gap;
    }

    public void setGdt(int gdt) {
        this.gdt = gdt;
    }

    public void setGm(int gm) {
        this.gm = gm;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public void setKs(int ks) {
        this.ks = ks;
    }

    public void setLastshow(long lastshow) {
        this.lastshow = lastshow;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUnlock(long unlock) {
        this.unlock = unlock;
    }
    
}
