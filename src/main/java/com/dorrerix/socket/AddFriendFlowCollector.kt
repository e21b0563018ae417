/*
 * Turns friend-request statuses from a flow into calls to a suspend callback, writing a debug log
 * line before each call.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class AddFriendFlowCollector(
    private val onAddFriendChange: suspend CoroutineScope.(Status.AddFriend) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Status.AddFriend> {
    override suspend fun emit(value: Status.AddFriend) {
        Timber.tag("更新好友").d("收到好友申请")
        // The scope given to the constructor becomes the callback's receiver, so the callback
        // never sees the collecting coroutine's scope.
        onAddFriendChange(scope, value)
    }
}
