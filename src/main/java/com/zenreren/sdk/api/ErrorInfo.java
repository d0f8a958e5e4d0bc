/*
 * Code and message never change after construction; toString is what a %s format prints, so code 1
 * with message x gives ErrorInfo{code=1, message=x}, and a null message prints as null.
 */
package com.zenreren.sdk.api;

/**
 * An error code with its message, as handed to {@link AdBaseListener#onAdError}.
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
