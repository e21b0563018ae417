/*
 * Ties the socket room to a lifecycle: RoomListener.resumeRoom runs on onStart and pauseRoom on
 * onStop, once this is added as an observer.
 */
package com.dorrerix.socket.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrerix.socket.RoomListener

class SocketLifecycle : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        RoomListener.resumeRoom()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        RoomListener.pauseRoom()
    }
}
