package com.dorrerix.sksh.util;

import timber.log.Timber;

/** Debug log of the app (through Timber, which BaseValue plants in debug builds). */
public class MyLog {
    private static final String TAG = "sksh";

    public static void d(String msg) {
        Timber.tag(TAG).d(msg);
    }

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    public static void e(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }
}
