package com.dorrerix.sksh.util;

import com.google.gson.Gson;

/** One shared Gson for the Rx network layer. */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
