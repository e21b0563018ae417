package com.dorrerix.sksh.network.exception;

/** An error the server reported in its answer. */
public class ServerException extends RuntimeException {
    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
