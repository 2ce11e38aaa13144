/*
 * Abstract base for the response classes, holding the status fields they share: a numeric ret_code
 * plus msg_code, msg_desc and ret_action as text. It can only be instantiated through a subclass,
 * and subclasses reach these private fields only through the accessors.
 */
package com.zalvabex.chengyulibrary.net.response;

public abstract class CYBaseResponse {

    private String msg_desc;
    /**
     * An int, so a response that never sets it reads as 0.
     */
    private int ret_code;
    private String ret_action;
    private String msg_code;

    public String getMsg_code() {
        return msg_code;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public String getRet_action() {
        return ret_action;
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public void setRet_action(String ret_action) {
        this.ret_action = ret_action;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }
}
