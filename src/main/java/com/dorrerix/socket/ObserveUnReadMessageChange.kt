/*
 * Lets a coroutine scope react to unread-message statuses from a SocketClient: the public
 * extension wraps the client and callback in a private observer, which collects the client's
 * unReadMessage flow through an UnReadMessageFlowCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

private class ObserveUnReadMessageChange(
    private val client: SocketClient,
    private val onUnReadMessageChange: suspend CoroutineScope.(Status.UnReadMessage) -> Unit
) {
    suspend fun observe(scope: CoroutineScope) {
        // Suspends until the flow completes, throws or the coroutine is cancelled, so code after
        // this call waits for that.
        client
            .eventChannel
            .unReadMessage
            .collect(
                UnReadMessageFlowCollector(
                    onUnReadMessageChange = onUnReadMessageChange,
                    scope = scope
                )
            )
    }
}

/**
 * The receiver scope is passed down as the callback's receiver for each emitted value, so the
 * callback can launch work in it.
 */
suspend fun CoroutineScope.handleUnReadMessageChange(
    client: SocketClient,
    onUnReadMessageChange: suspend CoroutineScope.(Status.UnReadMessage) -> Unit
) = ObserveUnReadMessageChange(client, onUnReadMessageChange).observe(this)
