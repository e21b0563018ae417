/*
 * Turns emergency statuses from a flow into calls to a suspend callback, writing a debug log line
 * before each call.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class EmergencyFlowCollector(
    private val onEmergencyChange: suspend CoroutineScope.(Status.Emergency) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.Emergency> {
    override suspend fun emit(value: Status.Emergency) {
        Timber.tag("更新是否处于危险中").d("收到处于危险中更新")
        // The scope given to the constructor becomes the callback's receiver, so the callback
        // never sees the collecting coroutine's scope.
        onEmergencyChange(scope, value)
    }
}
