/*
 * Pings the WebSocket every minute after an initial minute, logging each outcome and cancelling
 * the calling scope once the outgoing channel closes.
 */
package com.dorrerix.socket

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun CoroutineScope.heartBeat(session: DefaultClientWebSocketSession) {
    delay(60 * 1000)
    while (true) {
        val result = session.outgoing.trySend(Frame.Ping(byteArrayOf()))
        if (result.isClosed) {
            Timber.tag("ChatWebSocket").d("websocket close")
            delay(1000)
            // Cancels the receiver scope; the following log still runs, and the loop ends when the
            // next delay throws.
            cancel()
        }
        // A closed result also counts as a failure
        if (result.isFailure) {
            Timber.tag("ChatWebSocket").d("send failure")
        } else {
            Timber.tag("ChatWebSocket").d("websocket healthy")
        }
        delay(60 * 1000)
    }
}
