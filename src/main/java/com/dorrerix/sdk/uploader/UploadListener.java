package com.dorrerix.sdk.uploader;

/**
 * Events of one upload, keyed by the file's UUID; Uploader calls them on the main thread.
 */
public interface UploadListener {
    void onStarted(String uploadId);

    void onProgress(String uploadId, int sentByte, int totalByte);

    void onSuccess(String uploadId, UploadResult result);

    void onError(String uploadId, int code, String reason);

    void onCancelled(String uploadId);
}
