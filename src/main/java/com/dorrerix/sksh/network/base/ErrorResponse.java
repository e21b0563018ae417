package com.dorrerix.sksh.network.base;

/** A failed answer in the older form: {"errorcode": .., "errormsg": ..}. */
public class ErrorResponse {
    public int errorcode;
    public String errormsg;
}
