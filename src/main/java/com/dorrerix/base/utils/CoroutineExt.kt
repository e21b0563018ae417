/*
 * Launches coroutines whose failures go through one shared handler. That handler logs with Timber
 * and passes the error to onError when one is given; otherwise it ignores NetworkError and
 * SocketTimeoutException and rethrows the rest. launchSafe attaches the handler as the
 * CoroutineExceptionHandler, while asyncSafe catches inside the async body and yields null.
 */
package com.dorrerix.base.utils

import com.dorrerix.base.network.NetworkError

import java.net.SocketTimeoutException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * 协程安全的默认异常处理器。如果仍然无法处理，交由系统默认处理。
 *
 * @param context 协程上下文
 * @param onError 异常回调
 * @param block 代码块
 */
fun CoroutineScope.launchSafe(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // A handler already in the caller's context takes precedence; the default one is added only
    // when none is present.
    return if (context[CoroutineExceptionHandler] == null) {
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                defaultExceptionHandler(exception, onError)
            }
        }
        launch(context + handler, block = block)
    } else {
        launch(context, block = block)
    }
}

/**
 * 协程安全的默认异常处理器。如果仍然无法处理，交由系统默认处理。
 *
 * @param onError 异常回调
 * @param block 代码块
 */
fun <T> CoroutineScope.asyncSafe(
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> T
): Deferred<T?> {
    return async {
        try {
            block.invoke(this)
        } catch (e: Throwable) {
            defaultExceptionHandler(e, onError)
            // When the handler does not rethrow, the Deferred completes with null instead of an
            // exception, so callers see null on error.
            null
        }
    }
}

/**
 * 默认的异常处理行为
 *
 * @param exception
 * @param onError 异常回调
 */
private fun defaultExceptionHandler(exception: Throwable, onError: ((Throwable) -> Unit)? = null) {
    Timber.d(exception)
    // A supplied callback replaces the default filtering, so nothing is rethrown on this path.
    if (onError != null) {
        onError.invoke(exception)
        return
    }
    when (exception) {
        is NetworkError,
        is SocketTimeoutException -> {
            // ignore
        }

        else -> throw exception
    }
}
