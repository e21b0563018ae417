package com.dorrerix.sksh.network.base;

/** The default parse type of HttpBuilder; a response class overrides getData with its own payload. */
public class BaseResponse {
    public Object getData() {
        return null;
    }
}
