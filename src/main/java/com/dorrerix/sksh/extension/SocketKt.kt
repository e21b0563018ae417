/*
 * Forwards every value of the socket client's active-state flow to onStateChanged while the
 * lifecycle is at least minActiveState. It also fires onReconnect when an active value follows an
 * inactive one.
 */
package com.dorrerix.sksh.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorrerix.socket.SocketClient

inline fun LifecycleOwner.observeSocketState(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline onStateChanged: (isActive: Boolean) -> Unit = {},
    crossinline onReconnect: () -> Unit = {}
) {
    // Set once the socket goes inactive, so the next active state counts as a reconnect
    var sawInactive = false
    // sawInactive lives in this call's closure, so each observeSocketState call tracks reconnects
    // on its own.
    collectWithLifeCycle(
        SocketClient.get().activeState,
        this,
        minActiveState,
    ) { isActive ->
        onStateChanged(isActive)
        if (!isActive) {
            sawInactive = true
        } else {
            // Repeated true values with no false between them fire onReconnect only once.
            if (sawInactive) {
                sawInactive = false
                onReconnect()
            }
        }
    }
}
