/*
 * Static entry point. init picks an HTTP adapter based on which client library is on the
 * classpath. enqueue registers a listener under the file's UUID and hands the request to a
 * background pool. Adapter callbacks all go to one UnionUploadListener, which forwards each event
 * to the registered listener on the main thread. init must run before enqueue, cancel, cancelAll
 * or release, because they use mUploader and the executor drops work until it has been
 * initialized.
 */
package com.dorrerix.sdk.uploader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Uploader {

    private static _IUploader mUploader;
    private static final _CrossThreadExecutor EXECUTOR = new _CrossThreadExecutor();
    private static final UnionUploadListener UPLOAD_LISTENER = new UnionUploadListener();

    /**
     * Initialize uploader
     *
     * @param context Android context
     */
    public static final void init(Context context) {
        init(context, new UploadConfig.Builder().build());
    }

    /**
     * Initialize uploader
     *
     * @param context  Android context
     * @param uploaderConfig Upload Config
     */
    public static final void init(Context context, UploadConfig uploaderConfig) {
        // OkHttp is probed first and the HttpRequest library second. If neither class loads,
        // httpClass stays null and null is passed to the factory.
        Class httpClass = null;
        try {
            httpClass = Class.forName(_OkhttpAdapter.CLAZZ);
        } catch (ClassNotFoundException ignored) {
        }
        if (httpClass == null) {
            try {
                httpClass = Class.forName("com.github.kevinsawicki.http.HttpRequest");
            } catch (ClassNotFoundException ignored) {

            }
        }
        mUploader = _UploaderFactory.createInstance(httpClass);

        EXECUTOR.init();
        // The adapter is set up here, before any enqueue: tasks on the cached pool have no order
        // between them, so an init task could run after the first upload.
        mUploader.init(uploaderConfig, UPLOAD_LISTENER);
    }

    /**
     * @param request {@link UploadFile} and upload privacy
     * @param listener {@link UploadListener}
     */
    public final static String enqueue(Request request, UploadListener listener) {
        // The returned UUID is the key that cancel takes. The listener is registered before the
        // task is submitted, so an onStarted from a fast worker thread still finds it. Enqueuing a
        // second request with the same UUID replaces the first listener.
        String uuid = request.getUploadFile().getUUID();
        UPLOAD_LISTENER.addListener(uuid, listener);
        EXECUTOR.runInBackground(() -> mUploader.enqueue(request));
        return uuid;
    }

    /**
     * Cancel specify uploading File
     */
    @SuppressWarnings("SameParameterValue")
    public final static void cancel(final String uuid) {
        // This runs on the pool, so it can run before the upload task has stored its call, or
        // after the call has finished; in both cases the adapter finds no call and sends no
        // onCancelled.
        EXECUTOR.runInBackground(() -> mUploader.cancel(uuid));
    }

    /**
     * Cancel all File that enqueued
     */
    public final static void cancelAll() {
        EXECUTOR.runInBackground(() -> mUploader.cancelAll());
    }

    /**
     * Release the Singleton instance
     */
    public static final void release() {
        // This task is submitted before the pool is shut down. ExecutorService.shutdown still runs
        // tasks already submitted, so cancelAll and release do execute.
        EXECUTOR.runInBackground(() -> {
            mUploader.cancelAll();
            mUploader.release();
        });
        EXECUTOR.release();

        UPLOAD_LISTENER.clearListener();
    }

    // onStarted and onProgress look up the listener and leave it in the map. Success, error and
    // cancel remove it, so only the first final event for a UUID is delivered. For example, when
    // the sign request throws, the adapter reports the exception and then "Sign failed!", but only
    // the first error reaches the caller.
    private static class UnionUploadListener implements UploadListener {

        /**
         * This map is static and shared by every upload, keyed by UUID.
         */
        private static final Map<String, UploadListener> mListenerMap = new ConcurrentHashMap<>();

        private UnionUploadListener() {
        }

        private void addListener(String uuid, UploadListener listener) {
            mListenerMap.put(uuid, listener);
        }

        @SuppressWarnings("unused")
        private void removeListener(String uuid) {
            mListenerMap.remove(uuid);
        }

        private void clearListener() {
            mListenerMap.clear();
        }

        @Override
        public void onStarted(final String uuid) {
            UploadListener listener = mListenerMap.get(uuid);
            if (listener != null) {
                // The listener is captured before posting, so removing it from the map later does
                // not stop this delivery.
                EXECUTOR.runInUiThread(() -> listener.onStarted(uuid));
            }
        }

        @Override
        public void onProgress(final String uuid, final int sentByte, final int totalByte) {
            UploadListener listener = mListenerMap.get(uuid);
            if (listener != null) {
                EXECUTOR.runInUiThread(() -> listener.onProgress(uuid, sentByte, totalByte));
            }
        }

        @Override
        public void onSuccess(final String uuid, final UploadResult result) {
            UploadListener listener = mListenerMap.remove(uuid);
            if (listener != null) {
                EXECUTOR.runInUiThread(() -> listener.onSuccess(uuid, result));
            }
        }

        @Override
        public void onError(final String uuid, final int code, final String error) {
            UploadListener listener = mListenerMap.remove(uuid);
            if (listener != null) {
                EXECUTOR.runInUiThread(() -> listener.onError(uuid, code, error));
            }
        }

        @Override
        public void onCancelled(final String uuid) {
            UploadListener listener = mListenerMap.remove(uuid);
            if (listener != null) {
                EXECUTOR.runInUiThread(() -> listener.onCancelled(uuid));
            }
        }
    }
}
