/*
 * Opens the client's socket connection, passing the caller's scope to connect.
 */
package com.dorrerix.socket

import kotlinx.coroutines.CoroutineScope

suspend fun initKtorConnect(client: SocketClient, scope: CoroutineScope) {
    client.connect(scope)
}
