/*
 * Turns unread-message statuses from a flow into calls to a suspend callback, writing a debug log
 * line before each call.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class UnReadMessageFlowCollector(
    private val onUnReadMessageChange: suspend CoroutineScope.(Status.UnReadMessage) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.UnReadMessage> {
    override suspend fun emit(value: Status.UnReadMessage) {
        Timber.tag("更新未读消息").d("收到未读消息")
        // The scope given to the constructor becomes the callback's receiver, so the callback
        // never sees the collecting coroutine's own scope.
        onUnReadMessageChange(scope, value)
    }
}
