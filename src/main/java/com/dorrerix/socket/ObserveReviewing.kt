/*
 * Collects the client's reviewing events in a new child coroutine, forwarding each one to
 * onReviewingChange through ReviewingCollector.
 */
package com.dorrerix.socket

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.handleReviewingChange(
    client: SocketClient,
    onReviewingChange: suspend CoroutineScope.(Status.Reviewing) -> Unit,
) {
    async {
        client.eventChannel.reviewing.collect(ReviewingCollector(onReviewingChange, this))
    }
}
