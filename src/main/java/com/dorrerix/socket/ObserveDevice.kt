/*
 * Launches a child coroutine that collects the client's device events and hands each to
 * onDeviceChange via DeviceCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.handleDeviceChange(
    client: SocketClient,
    onDeviceChange: suspend CoroutineScope.(Status.DeviceModel) -> Unit,
) {
    async {
        client.eventChannel.device.collect(DeviceCollector(onDeviceChange, this))
    }
}
