/*
 * Delegates MD5 digests of bytes or text to MD5UtilKt.toMD5, returning strings.
 */
package com.dorrerix.security;

public class Utils {

    public static String md5(byte[] data) {
        return MD5UtilKt.toMD5(data);
    }

    public static String md5(String data) {
        return MD5UtilKt.toMD5(data);
    }
}
