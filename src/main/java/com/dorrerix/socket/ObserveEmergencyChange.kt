/*
 * Lets a coroutine scope react to emergency statuses from a SocketClient: the public extension
 * wraps the client and callback in a private observer, which collects the client's emergency flow
 * through an EmergencyFlowCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

private class ObserveEmergencyChange(
    private val client: SocketClient,
    private val onEmergencyChange: suspend CoroutineScope.(Status.Emergency) -> Unit
) {
    suspend fun observe(scope: CoroutineScope) {
        // Suspends until the flow completes, throws or the coroutine is cancelled, so code after
        // this call waits for that.
        client
            .eventChannel
            .emergency
            .collect(
                EmergencyFlowCollector(
                    onEmergencyChange = onEmergencyChange,
                    scope = scope
                )
            )
    }
}

/**
 * The receiver scope is passed down as the callback's receiver for each emitted value.
 */
suspend fun CoroutineScope.handleEmergencyChange(
    client: SocketClient,
    onEmergencyChange: suspend CoroutineScope.(Status.Emergency) -> Unit
) = ObserveEmergencyChange(client, onEmergencyChange).observe(this)
