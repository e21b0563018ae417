/*
 * Turns status-bar statuses from a flow into calls to a suspend callback, writing a debug log line
 * before each call.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class StatusBarFlowCollector(
    private val onStatusBarChange: suspend CoroutineScope.(Status.StatusBarInfo) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.StatusBarInfo> {
    override suspend fun emit(value: Status.StatusBarInfo) {
        Timber.tag("更新异常状态栏").d("收到异常状态更新")
        // The scope given to the constructor becomes the callback's receiver, so the callback
        // never sees the collecting coroutine's scope.
        onStatusBarChange(scope, value)
    }
}
