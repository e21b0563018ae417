package com.dorrerix.sksh.network.base;

/** The "error" object the server puts in a failed answer. */
public class ResultResponse {
    public static class Error {
        public int code;
        public String message;
        public Data data;
    }

    public static class Data {
        public int invalidType;
    }
}
