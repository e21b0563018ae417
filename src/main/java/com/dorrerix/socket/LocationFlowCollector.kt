/*
 * Turns received-location statuses from a flow into calls to a suspend callback, writing a debug
 * log line before each call.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class LocationFlowCollector(
    private val onLocationChange: suspend CoroutineScope.(Status.ReceiveLocation) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.ReceiveLocation> {
    override suspend fun emit(value: Status.ReceiveLocation) {
        Timber.tag("更新位置").d("收到位置更新")
        // The scope given to the constructor becomes the callback's receiver, so the callback
        // never sees the collecting coroutine's scope.
        onLocationChange(scope, value)
    }
}
