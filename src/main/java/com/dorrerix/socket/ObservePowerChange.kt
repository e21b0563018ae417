/*
 * Lets a coroutine scope react to power statuses from a SocketClient: the public extension wraps
 * the client and callback in a private observer, which collects the client's power flow through a
 * PowerFlowCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

private class ObservePowerChange(
    private val client: SocketClient,
    private val onPowerChange: suspend CoroutineScope.(Status.ReceivePower) -> Unit
) {
    suspend fun observe(scope: CoroutineScope) {
        // Suspends until the flow completes, throws or the coroutine is cancelled, so code after
        // this call waits for that.
        client
            .eventChannel
            .power
            .collect(
                PowerFlowCollector(
                    onPowerChange = onPowerChange,
                    scope = scope
                )
            )
    }
}

/**
 * The receiver scope is passed down as the callback's receiver for each emitted value.
 */
suspend fun CoroutineScope.handlePowerChange(
    client: SocketClient,
    onPowerChange: suspend CoroutineScope.(Status.ReceivePower) -> Unit
) = ObservePowerChange(client, onPowerChange).observe(this)
