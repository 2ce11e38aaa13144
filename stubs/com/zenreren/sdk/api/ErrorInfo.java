package com.zenreren.sdk.api;

/**
 * Stand-in for the stt SDK's ErrorInfo: the code and message of a failed ad.
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
