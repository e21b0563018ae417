/*
 * Maps a file path's suffix to a MIME type for multipart uploads, with a generic binary type as
 * the fallback.
 */
package com.dorrerix.sksh.network;

/**
 * form-data type
 */

public class MultipartHttpEntity {


    /**
     * 根据文件后缀返回content type
     *
     * @param fileName
     * @return
     */
    public static String parseContentType(String fileName) {
        // Matching ignores case, so "IMG.JPG" gives image/jpg. An unlisted suffix, or none, gives
        // application/octet-stream.
        String lowFileName = fileName.toLowerCase();

        if (lowFileName.endsWith(".jpg")) {
            return "image/jpg";
        } else if (lowFileName.endsWith(".png")) {
            return "image/png";
        } else if (lowFileName.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lowFileName.endsWith(".gif")) {
            return "image/gif";
        } else if (lowFileName.endsWith(".bmp")) {
            return "image/bmp";
        } else if (lowFileName.endsWith(".amr")) {
            return "audio/amr";
        }

        return "application/octet-stream";
    }
}
