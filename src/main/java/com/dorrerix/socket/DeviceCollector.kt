/*
 * Adapts a device-status flow to a suspending callback, running each emitted Status.DeviceModel
 * through onDeviceChange with the stored scope as receiver.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class DeviceCollector(
    private val onDeviceChange: suspend CoroutineScope.(Status.DeviceModel) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.DeviceModel> {
    override suspend fun emit(value: Status.DeviceModel) {
        onDeviceChange(scope, value)
    }
}
