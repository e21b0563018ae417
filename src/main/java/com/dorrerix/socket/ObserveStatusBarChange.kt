/*
 * Lets a coroutine scope react to status-bar statuses from a SocketClient: the public extension
 * wraps the client and callback in a private observer, which collects the client's statusBar flow
 * through a StatusBarFlowCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

private class ObserveStatusBarChange(
    private val client: SocketClient,
    private val onStatusBarChange: suspend CoroutineScope.(Status.StatusBarInfo) -> Unit
) {
    suspend fun observe(scope: CoroutineScope) {
        // Suspends until the flow completes, throws or the coroutine is cancelled, so code after
        // this call waits for that.
        client
            .eventChannel
            .statusBar
            .collect(
                StatusBarFlowCollector(
                    onStatusBarChange = onStatusBarChange,
                    scope = scope
                )
            )
    }
}

/**
 * The receiver scope is passed down as the callback's receiver for each emitted value.
 */
suspend fun CoroutineScope.handleStatusBarChange(
    client: SocketClient,
    onStatusBarChange: suspend CoroutineScope.(Status.StatusBarInfo) -> Unit
) = ObserveStatusBarChange(client, onStatusBarChange).observe(this)
