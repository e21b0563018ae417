package com.dorrerix.sdk.uploader;

/** What an HTTP adapter does for Uploader */
interface _IUploader {
    void init(UploadConfig uploaderConfig, UploadListener uploadListener);

    void enqueue(Request request);

    void cancel(String uuid);

    void cancelAll();

    void release();
}
