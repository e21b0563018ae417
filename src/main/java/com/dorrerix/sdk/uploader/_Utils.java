/*
 * Derives a file's MIME type from the extension of its path.
 */
package com.dorrerix.sdk.uploader;

import android.webkit.MimeTypeMap;

final class _Utils {
    private _Utils() {
    }

    /** MIME type from the file extension, application/octet-stream when unknown */
    static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
