/*
 * Logs each deleted-by-friend event from the client's event channel, then passes it to the
 * caller's callback with this scope as receiver.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * 监听自己被好友删除通知
 *
 */
suspend fun CoroutineScope.handleDeleteByFriend(
    client: SocketClient,
    onDeleteByFriend: suspend CoroutineScope.(Status.DeleteByFriend) -> Unit
) {
    client.eventChannel.deleteByFriend.collect {
        Timber.tag("更新好友").d("好友删除了你")
        onDeleteByFriend(this, it)
    }
}
