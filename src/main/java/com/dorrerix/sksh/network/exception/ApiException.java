package com.dorrerix.sksh.network.exception;

/** What a BaseObserver hands to onFailure: the code and the text to show. */
public class ApiException extends Exception {
    public final int code;
    public final String displayMessage;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
