/*
 * Holds the display settings of a user response on top of what BaseResponse carries. Its
 * properties are plain get/set pairs with no checks or defaults, so unset strings and arrays stay
 * null and unset ints stay 0.
 */
package com.zenreren.adsdk.entity;

public class BaseUserResponse extends BaseResponse {
    
    private String backstyle;
    private int hidin;
    private int hidout;
    private String lockstyle;
    /**
     * The array setters store the caller's array reference and the getters return that same
     * reference, so changes a caller makes to the array are seen here.
     */
    private String[] showorder;
    private String[] showscene;
    private int timersecond;

    public String getBackstyle() {
        return backstyle;
    }

    public int getHidin() {
        return hidin;
    }

    public int getHidout() {
        return hidout;
    }

    public String getLockstyle() {
        return lockstyle;
    }

    public String[] getShoworder() {
        return showorder;
    }

    public String[] getShowscene() {
        return showscene;
    }

    public int getTimersecond() {
        return timersecond;
    }

    public void setBackstyle(String backstyle) {
        this.backstyle = backstyle;
    }

    public void setHidin(int hidin) {
        this.hidin = hidin;
    }

    public void setHidout(int hidout) {
        this.hidout = hidout;
    }

    public void setLockstyle(String lockstyle) {
        this.lockstyle = lockstyle;
    }

    public void setShoworder(String[] showorder) {
        this.showorder = showorder;
    }

    public void setShowscene(String[] showscene) {
        this.showscene = showscene;
    }

    public void setTimersecond(int timersecond) {
        this.timersecond = timersecond;
    }

    @Override
    public String toString() {
        return "BaseUserResponse{" +
                "lockstyle='" + lockstyle + '\'' +
                ", backstyle='" + backstyle + '\'' +
                ", hidin=" + hidin +
                ", hidout=" + hidout +
                '}';
    }
}
