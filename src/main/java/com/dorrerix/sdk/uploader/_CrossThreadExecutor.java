/*
 * Wraps a cached thread pool for upload work and a main-looper Handler for callbacks. init creates
 * each of them only if it is missing. release drops both; after that, background tasks and
 * off-main-thread UI posts print a stack trace and are skipped until init runs again.
 */
package com.dorrerix.sdk.uploader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class _CrossThreadExecutor {

    private Handler mMainHandler;
    private ExecutorService mExecutorService;

    final void init() {

        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
    }

    /**
     * A task passed in while the pool is null, before init or after release, is dropped, not
     * queued.
     */
    final void runInBackground(Runnable runnable) {
        if (mExecutorService == null) {
            new RuntimeException("Invoke 'init()' first!").printStackTrace();
            return;
        }

        synchronized (_CrossThreadExecutor.class) {
            if (mExecutorService != null) {
                mExecutorService.execute(runnable);
            }
        }
    }

    final void runInUiThread(Runnable runnable) {

        // When the caller is already on the main thread, the callback runs at once and in order,
        // not posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {

            if (mMainHandler == null) {
                new RuntimeException("Invoke 'init()' first!").printStackTrace();
                return;
            }

            synchronized (_CrossThreadExecutor.class) {
                if (mMainHandler != null) {
                    mMainHandler.post(runnable);
                }
            }
        }
    }

    void release() {
        mMainHandler = null;
        if (mExecutorService == null) {
            new RuntimeException("Invoke 'init()' first!").printStackTrace();
            return;
        }
        // shutdown stops new submissions but lets tasks already submitted finish.
        mExecutorService.shutdown();
        mExecutorService = null;
    }
}
