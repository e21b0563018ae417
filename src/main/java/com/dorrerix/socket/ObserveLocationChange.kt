/*
 * Lets a coroutine scope react to location statuses from a SocketClient: the public extension
 * wraps the client and callback in a private observer, which collects the client's location flow
 * through a LocationFlowCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

private class ObserveLocationChange(
    private val client: SocketClient,
    private val onLocationChange: suspend CoroutineScope.(Status.ReceiveLocation) -> Unit
) {
    suspend fun observe(scope: CoroutineScope) {
        // Suspends until the flow completes, throws or the coroutine is cancelled, so code after
        // this call waits for that.
        client
            .eventChannel
            .location
            .collect(
                LocationFlowCollector(
                    onLocationChange = onLocationChange,
                    scope = scope
                )
            )
    }
}

/**
 * The receiver scope is passed down as the callback's receiver for each emitted value.
 */
suspend fun CoroutineScope.handleLocationChange(
    client: SocketClient,
    onLocationChange: suspend CoroutineScope.(Status.ReceiveLocation) -> Unit
) = ObserveLocationChange(client, onLocationChange).observe(this)
