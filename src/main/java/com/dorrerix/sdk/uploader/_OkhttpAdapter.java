/*
 * Runs each upload as two blocking OkHttp calls on the calling thread. A GET to the request URI
 * returns signing data. A multipart POST then sends the file to the host named in that data. While
 * each call runs, it is stored in mCallMap under the upload's UUID, which is how cancel and
 * cancelAll find it. All outcomes go to the listener passed to init, which must run before
 * enqueue.
 */
package com.dorrerix.sdk.uploader;

import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

@SuppressWarnings({"unused", "unchecked"})
class _OkhttpAdapter implements _IUploader {

    // Uploader loads this class name with Class.forName to decide whether this adapter can be
    // used.
    static final String CLAZZ = "okhttp3.OkHttpClient";

    private UploadConfig mUploadConfig;
    private OkHttpClient mOkHttpClient;

    private Map<String, Call> mCallMap = new ConcurrentHashMap<>();
    private UploadListener mUploadListener;

    @Override
    public void init(UploadConfig uploaderConfig, UploadListener uploadListener) {
        mUploadConfig = uploaderConfig;
        mUploadListener = uploadListener;

        // The client is built only on the first init. Later calls replace the config and listener
        // but keep the first timeouts.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(mUploadConfig.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(mUploadConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(mUploadConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    @Override
    public void enqueue(final Request request) {

        final String uuid = request.getUploadFile().getUUID();

        // onStarted fires before any network work.
        mUploadListener.onStarted(uuid);

        Headers.Builder headersBuilder = new Headers.Builder();
        for (Pair<String, String> header : request.getRequestHeaders()) {
            headersBuilder.add(header.first, header.second);
        }

        // The query is added with a bare "?", giving the form <uri>?privacy=<privacy>&uuid=<uuid>,
        // plus &group=<group> when a group is set. The URI therefore should carry no query of its
        // own, and the values are appended without encoding.
        final StringBuilder urlBuilder = new StringBuilder(request.getUri().toString());
        urlBuilder
                .append("?")
                .append("privacy=")
                .append(request.getPrivacy())
                .append("&")
                .append("uuid=")
                .append(uuid);

        final String group = request.getUploadFile().getGroup();

        if (group != null) {
            urlBuilder
                    .append("&")
                    .append("group=")
                    .append(group);
        }

        final okhttp3.Request get = new okhttp3.Request.Builder()
                .url(urlBuilder.toString())
                .headers(headersBuilder.build())
                .build();

        // signResult stays null after a non-2xx reply, an exception or an unparsable body, and
        // every one of these leads to the "Sign failed!" error below.
        _SignResult signResult = null;
        try {
            Call call = mOkHttpClient.newCall(get);
            mCallMap.put(uuid, call);
            Response response = call.execute();
            if (response.isSuccessful()) {
                signResult = _SignResult.parse(response.body().string());
            } else {
                response.close();
            }
        } catch (Exception e) {
            mUploadListener.onError(uuid, -1, e.getMessage());
        }

        // The GET is removed before the POST starts, so a cancel arriving between the two calls
        // finds nothing to cancel.
        mCallMap.remove(uuid);

        if (signResult == null) {
            mUploadListener.onError(uuid, -1, "Sign failed!");
        } else {

            UploadFile uploadFile = request.getUploadFile();

            // This body streams the file from disk and reports progress while OkHttp writes it.
            final CountingFileRequestBody requestBody = new CountingFileRequestBody(uuid,
                    uploadFile.mSourceFile,
                    MediaType.parse(uploadFile.mMimeType));

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("OSSAccessKeyId", signResult.accessId)
                    .addFormDataPart("policy", signResult.policy)
                    .addFormDataPart("Signature", signResult.signature)
                    .addFormDataPart("callback", signResult.callback)
                    .addFormDataPart("key", signResult.key)
                    .addFormDataPart("x:uuid", uploadFile.getUUID())
                    .addFormDataPart("x:biz", uploadFile.mBizName)
                    .addFormDataPart("x:type", String.valueOf(uploadFile.mMediaType))
                    .addFormDataPart("x:original-filename", uploadFile.mFileName)
                    .addFormDataPart("x:encryption-key",uploadFile.mEncryptionKey);

            // Type-specific fields go after the common ones; the file part is always added last.
            if (uploadFile instanceof UploadFile.Voice) {
                bodyBuilder.addFormDataPart("x:duration", String.valueOf(((UploadFile.Voice) uploadFile).mDuration));
            }

            if (uploadFile instanceof UploadFile.Image) {
                int width = ((UploadFile.Image) uploadFile).mWidth;
                int height = ((UploadFile.Image) uploadFile).mHeight;
                // Both dimensions must be nonzero. An image built with width 640 and height 0
                // sends neither field.
                if (width != 0 && height != 0) {
                    bodyBuilder.addFormDataPart("x:image-width", String.valueOf(width))
                            .addFormDataPart("x:image-height", String.valueOf(height));
                }
            }

            bodyBuilder.addFormDataPart("file", uploadFile.mSourceFile.getName(), requestBody);

            final okhttp3.Request post = new okhttp3.Request.Builder()
                    .url(signResult.host)
                    .post(bodyBuilder.build())
                    .build();

            try {
                Call call = mOkHttpClient.newCall(post);
                mCallMap.put(uuid, call);
                Response response = call.execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    UploadResult uploadResult = UploadResult.parse(result);
                    // A 2xx body with no usable "data" is read as an error payload. If that also
                    // fails, _UploadError reports code -1.
                    if (uploadResult == null) {
                        _UploadError uploadError = new _UploadError(result);
                        mUploadListener.onError(uuid, uploadError.code, uploadError.message);
                    } else {
                        mUploadListener.onSuccess(uuid, uploadResult);
                    }
                } else {
                    response.close();
                    mUploadListener.onError(uuid, -1, "Upload failed!");
                }
            } catch (Exception e) {
                mUploadListener.onError(uuid, -1, e.getMessage());
            }

            mCallMap.remove(uuid);
        }
    }

    @Override
    public void cancel(String uuid) {
        // remove returns a call only while the sign or upload request is in flight, and
        // onCancelled fires only in that case.
        Call call = mCallMap.remove(uuid);
        if (call != null) {
            call.cancel();
            mUploadListener.onCancelled(uuid);
        }
    }

    @Override
    public void cancelAll() {
        // Every stored call is cancelled and reported as cancelled, then the map is emptied.
        if (!mCallMap.isEmpty()) {
            for (Map.Entry<String, Call> entry : mCallMap.entrySet()) {
                entry.getValue().cancel();
                mUploadListener.onCancelled(entry.getKey());
            }
            mCallMap.clear();
        }
    }

    @Override
    public void release() {
    }

    private class CountingFileRequestBody extends RequestBody {

        private final String id;

        private final File file;
        private final MediaType mediaType;

        CountingFileRequestBody(String id, File file, MediaType mediaType) {
            this.id = id;
            this.file = file;
            this.mediaType = mediaType;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                // The int cast means a file larger than 2147483647 bytes gives a wrapped, negative
                // total. A missing file has length 0.
                int totalByte = (int) contentLength();
                source = Okio.source(file);
                int uploadByte = 0;
                int readCount;
                // Copy in 20 KB chunks, reporting progress after each one
                while ((readCount = (int) source.read(sink.buffer(), 20 * 1024)) != -1) {
                    uploadByte += readCount;
                    sink.flush();
                    mUploadListener.onProgress(id, uploadByte, totalByte);
                }
            } catch (IOException e) {
                // IOException is rethrown so that OkHttp fails the call. Any other exception ends
                // the body early without an error.
                throw e;
            } catch (Exception ignored) {
            } finally {
                if (source != null) {
                    Util.closeQuietly(source);
                }
            }
        }
    }
}
