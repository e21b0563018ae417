/*
 * Describes one file to upload: its source file, media-type code, business name, sent file name,
 * MIME type, encryption key, UUID and optional group. Subclasses add image size or voice duration.
 * Instances are made only through the Builder's static factories, which pick the subclass and its
 * media-type code. Optional setters follow, and build() fills any name, MIME type or key still
 * unset. The OkHttp adapter reads these package-private fields to build the sign request URL and
 * the multipart form.
 */
package com.dorrerix.sdk.uploader;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public abstract class UploadFile {
    /**
     * These codes are sent as the "x:type" form field, so their numeric values are what the server
     * receives.
     */
    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VOICE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    private static final int MEDIA_TYPE_PDF = 3;
    private static final int MEDIA_TYPE_OTHER = 4;

    final File mSourceFile;
    final int mMediaType;

    String mFileName;
    String mMimeType;
    String mEncryptionKey;
    final String mBizName;

    /**
     * A random UUID is set per instance; it keys listeners and in-flight calls, so a value passed
     * to setUUID should not repeat among queued uploads.
     */
    private String mUUID = UUID.randomUUID().toString();

    /**
     * When non-null, the adapter appends this as a "group" query parameter on the sign request.
     */
    private String group;

    UploadFile(File sourceFile, int mediaType, String bizName) {
        mSourceFile = sourceFile;
        mMediaType = mediaType;
        mBizName = bizName;
    }


    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String uuid) {
        mUUID = uuid;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public static final class Builder {

        private UploadFile mUploadFile;

        private Builder(UploadFile uploadFile) {
            this.mUploadFile = uploadFile;
        }

        @SuppressWarnings("unused")
        public static final Builder newImage(File sourceFile, String bizName,
                                             int width, int height) {
            return new Builder(new Image(sourceFile, bizName, width, height));
        }

        @SuppressWarnings("unused")
        public static final Builder newVoice(File sourceFile, String bizName, int duration) {
            return new Builder(new Voice(sourceFile, bizName, duration));
        }

        @SuppressWarnings("unused")
        public static final Builder newVideo(File sourceFile, String bizName) {
            return new Builder(new Video(sourceFile, bizName));
        }

        public static final Builder newPdf(File sourceFile, String bizName) {
            return new Builder(new Pdf(sourceFile, bizName));
        }

        public static final Builder newOther(File sourceFile, String bizName) {
            return new Builder(new Other(sourceFile, bizName));
        }

        /**
         * The name is stored URL-encoded as UTF-8, so "my photo.jpg" is stored as "my+photo.jpg".
         * If the encoding exception is caught, the field keeps its previous value.
         */
        public Builder setFileName(String fileName) {
            try {
                mUploadFile.mFileName = URLEncoder.encode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setMimeType(String mimeType) {
            mUploadFile.mMimeType = mimeType;
            return this;
        }

        public Builder setUUID(String uuid) {
            mUploadFile.setUUID(uuid);
            return this;
        }

        public Builder setGroup(String group) {
            mUploadFile.setGroup(group);
            return this;
        }

        @SuppressWarnings("unused")
        public Builder setEncryptionKey(String encryptionKey) {
            mUploadFile.mEncryptionKey = encryptionKey;
            return this;
        }

        /**
         * Defaults apply only to unset fields. A null or empty name becomes the source file's own
         * name, which is not URL-encoded. An empty MIME type is looked up from the file path. A
         * null key becomes "" so the "x:encryption-key" form part always has a value.
         */
        public UploadFile build() {
            if (TextUtils.isEmpty(mUploadFile.mFileName)) {
                mUploadFile.mFileName = mUploadFile.mSourceFile.getName();
            }
            if (TextUtils.isEmpty(mUploadFile.mMimeType)) {
                mUploadFile.mMimeType = _Utils.getMimeType(mUploadFile.mSourceFile.getPath());
            }
            if (mUploadFile.mEncryptionKey == null) {
                mUploadFile.mEncryptionKey = "";
            }
            // The same instance is returned on every call, not a copy.
            return mUploadFile;
        }
    }

    public static class Image extends UploadFile {
        /**
         * The adapter sends width and height only when both are nonzero.
         */
        final int mWidth;
        final int mHeight;

        Image(File sourceFile, String bizName, int width, int height) {
            super(sourceFile, MEDIA_TYPE_IMAGE, bizName);
            mWidth = width;
            mHeight = height;
        }
    }

    public static class Pdf extends UploadFile {
        Pdf(File sourceFile, String bizName) {
            super(sourceFile, MEDIA_TYPE_PDF, bizName);
        }
    }

    public static class Voice extends UploadFile {
        /**
         * Sent by the adapter as the "x:duration" form field.
         */
        final int mDuration;

        Voice(File sourceFile, String bizName, int duration) {
            super(sourceFile, MEDIA_TYPE_VOICE, bizName);
            mDuration = duration;
        }
    }

    public static class Video extends UploadFile {
        Video(File sourceFile, String bizName) {
            super(sourceFile, MEDIA_TYPE_VIDEO, bizName);
        }
    }

    public static class Other extends UploadFile {
        Other(File sourceFile, String bizName) {
            super(sourceFile, MEDIA_TYPE_OTHER, bizName);
        }
    }
}
