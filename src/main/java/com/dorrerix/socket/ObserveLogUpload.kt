/*
 * Launches a child coroutine that collects the client's log-upload events and hands each to
 * onLogUpload via LogUploadCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.handleLogUpload(
    client: SocketClient,
    onLogUpload: suspend CoroutineScope.(Status.LogUpload) -> Unit,
) {
    async {
        client.eventChannel.logUpload.collect(LogUploadCollector(onLogUpload, this))
    }
}
