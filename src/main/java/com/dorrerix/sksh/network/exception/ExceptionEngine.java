/*
 * Maps a failed request to an ApiException by its type. A ServerException keeps its code and
 * message, an HTTP error keeps its status code with a server-error text, a socket timeout gets
 * TIMEOUT, and anything else gets UNKNOWN with a disconnected text.
 */
package com.dorrerix.sksh.network.exception;

import com.dorrerix.sksh.R;
import com.dorrerix.sksh.base.SkshApplication;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.SocketTimeoutException;

/** Turns any failure of an HttpBuilder request into one ApiException. */
public class ExceptionEngine {
    public static final int UNKNOWN = 1000;
    public static final int TIMEOUT = 1001;

    /**
     * Declared as Throwable, but every branch returns an ApiException, so the cast in BaseObserver
     * holds.
     */
    public static Throwable handleException(Throwable e) {
        if (e instanceof ServerException) {
            return new ApiException(e, ((ServerException) e).code, e.getMessage());
        }
        if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code(), SkshApplication.Companion.getAppContext().getString(R.string.server_error));
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT, SkshApplication.Companion.getAppContext().getString(R.string.network_timeout));
        }
        return new ApiException(e, UNKNOWN, SkshApplication.Companion.getAppContext().getString(R.string.network_disconnected));
    }
}
