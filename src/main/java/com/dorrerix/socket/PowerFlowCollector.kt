/*
 * Passes each Status.ReceivePower value from a flow to a suspend callback, with the constructor's
 * scope as its receiver; unlike the other collectors here, it writes no log line.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PowerFlowCollector(
    private val onPowerChange: suspend CoroutineScope.(Status.ReceivePower) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.ReceivePower> {
    override suspend fun emit(value: Status.ReceivePower) {
        onPowerChange(scope, value)
    }
}
