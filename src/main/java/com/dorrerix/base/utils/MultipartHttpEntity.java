/*
 * Maps a file name's extension, compared case-insensitively, to a MIME type string, returning
 * application/octet-stream when no listed extension matches.
 */
package com.dorrerix.base.utils;

public class MultipartHttpEntity {
    public static String parseContentType(String fileName) {
        String lowerCase = fileName.toLowerCase();
        if (lowerCase.endsWith(".jpg")) {
            return "image/jpg";
        }
        // Both .png and .webp map to image/png; for example, "A.WEBP" lowercases to "a.webp" and
        // yields image/png.
        return (lowerCase.endsWith(".png") || lowerCase.endsWith(".webp")) ? "image/png" : lowerCase.endsWith(".jpeg") ? "image/jpeg" : lowerCase.endsWith(".gif") ? "image/gif" : lowerCase.endsWith(".bmp") ? "image/bmp" : lowerCase.endsWith(".mp3") ? "audio/mp3" : lowerCase.endsWith(".mp4") ? "video/mp4" : lowerCase.endsWith(".m4a") ? "audio/m4a" : lowerCase.endsWith(".log") ? "file/log" : lowerCase.endsWith(".zip") ? "application/zip" : "application/octet-stream";
    }
}
