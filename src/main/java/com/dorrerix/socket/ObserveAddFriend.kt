/*
 * Forwards each add-friend event from the client's event channel to the caller's callback.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

/**
 * 监听添加好友通知
 *
 */
suspend fun CoroutineScope.handleAddFriendChange(
    client: SocketClient,
    onAddFriendChange: suspend CoroutineScope.(Status.AddFriend) -> Unit
) {
    client.eventChannel.addFriend.collect {
        // The enclosing scope is passed as the callback's receiver.
        onAddFriendChange(this, it)
    }
}
