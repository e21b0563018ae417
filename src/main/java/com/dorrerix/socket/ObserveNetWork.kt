/*
 * Logs the data of each network status event from the client's event channel, then passes the
 * event to the caller's callback.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * 监听网络状态变化
 *
 */
suspend fun CoroutineScope.handleNetworkChange(
    client: SocketClient,
    onNetworkChange: suspend CoroutineScope.(Status.NetWork) -> Unit
) {
    client.eventChannel.netWork.collect {
        Timber.tag("更新网络状态").d(it.data.toString())
        onNetworkChange(this, it)
    }
}
