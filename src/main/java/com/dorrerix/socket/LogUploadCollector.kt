/*
 * Adapts a log-upload flow to a suspending callback, running each emitted Status.LogUpload through
 * onLogUpload with the stored scope as receiver.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LogUploadCollector(
    private val onLogUpload: suspend CoroutineScope.(Status.LogUpload) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.LogUpload> {
    override suspend fun emit(value: Status.LogUpload) {
        onLogUpload(scope, value)
    }
}
