/*
 * Builder gathers the sign URI, file, privacy and headers, then build copies them into a Request
 * whose getters only read.
 */
package com.dorrerix.sdk.uploader;

import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * One upload: the sign URI (GET, answers the signed form fields), the file and its privacy, and
 * the headers of the sign request.
 */
public final class Request {
    private final Uri mUri;
    private final UploadFile mUploadFile;
    private final int mPrivacy;
    private final List<Pair<String, String>> mHeaders;

    private Request(Builder builder) {
        mUri = builder.mUri;
        mUploadFile = builder.mUploadFile;
        mPrivacy = builder.mPrivacy;
        // Keeps the builder's own header list rather than a copy, so headers added to the builder
        // after build also show up here.
        mHeaders = builder.mHeaders;
    }

    public Uri getUri() {
        return mUri;
    }

    public UploadFile getUploadFile() {
        return mUploadFile;
    }

    public int getPrivacy() {
        return mPrivacy;
    }

    public List<Pair<String, String>> getRequestHeaders() {
        return mHeaders;
    }

    public static final class Builder {
        private final Uri mUri;
        private final UploadFile mUploadFile;
        private final int mPrivacy;
        /**
         * Headers stay in the order they were added; a repeated name becomes a second pair, not a
         * replacement.
         */
        private final List<Pair<String, String>> mHeaders = new ArrayList<>();

        public Builder(Uri uri, UploadFile uploadFile, int privacy) {
            mUri = uri;
            mUploadFile = uploadFile;
            mPrivacy = privacy;
        }

        public Builder addHeader(String name, String value) {
            mHeaders.add(new Pair<>(name, value));
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
