/*
 * Holds the connect and read timeouts, in milliseconds, that the OkHttp adapter reads when it
 * builds its client; the read timeout is also used there as the write timeout. Instances come only
 * from the nested Builder.
 */
package com.dorrerix.sdk.uploader;

public class UploadConfig {

    /**
     * Default is 30 * 1000 = 30000 ms; the adapter passes these values with TimeUnit.MILLISECONDS.
     */
    private int mConnectTimeout = 30 * 1000;

    // The default read timeout for new connections in milliseconds.
    private int mReadTimeout = 60 * 1000;

    private UploadConfig() {
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public static class Builder {
        // Each builder owns one config object and build() returns that same object, so setters
        // called after build() still change it.
        private UploadConfig mUploadConfig = new UploadConfig();

        public Builder setConnectTimeout(int connectTimeout) {
            mUploadConfig.mConnectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            mUploadConfig.mReadTimeout = readTimeout;
            return this;
        }

        public UploadConfig build() {
            return mUploadConfig;
        }
    }
}
