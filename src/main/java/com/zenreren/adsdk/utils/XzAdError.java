/*
 * Mutable error value pairing an integer code with a message, with the known codes collected in
 * the nested source-only ErrorCode annotation. toString prints both fields for logging.
 */
package com.zenreren.adsdk.utils;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XzAdError {

    /**
     * These initialisers are always overwritten, because the only constructor assigns both fields,
     * so the defaults are never seen by callers.
     */
    private int errorCode = ErrorCode.CODE_10000;
    private String errMsg = "";

    public XzAdError(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @NonNull
    @Override
    public String toString() {
        // The labels mErrorCode and mErrMsg differ from the field names; anything parsing this
        // text must match the labels.
        return "XzAdError{" +
                "mErrorCode=" + errorCode +
                ", mErrMsg='" + errMsg + '\'' +
                '}';
    }

    /**
     * 错误码
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        /**
         * SOURCE retention drops the annotation after compilation; the codes are compile-time int
         * constants, so callers copy the numbers in when compiled.
         */
        int CODE_10000 = 10000;

        int CODE_20000 = 20000;
        int CODE_30000 = 30000;
        int CODE_40000 = 40000;
        int CODE_50000 = 50000;
        int CODE_60000 = 60000;
        int CODE_70000 = 70000;
        int CODE_80000 = 80000;
        int CODE_90000 = 90000;
        int CODE_100000 = 100000;
        int CODE_110000 = 110000;
        int CODE_120000 = 120000;
        int CODE_130000 = 130000;
        int CODE_200000 = 200000;
        int CODE_300000 = 300000;
        int CODE_400000 = 400000;
        int CODE_500000 = 500000;

    }
}
