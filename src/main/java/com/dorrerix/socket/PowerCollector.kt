/*
 * Forwards each power update from a flow to onPowerChange, logging receipt first and running the
 * callback with the stored scope as receiver.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PowerCollector(
    private val onPowerChange: suspend CoroutineScope.(Status.ReceivePower) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.ReceivePower> {
    override suspend fun emit(value: Status.ReceivePower) {
        Timber.tag("更新电量").d("收到电量更新")
        onPowerChange(scope, value)
    }
}
