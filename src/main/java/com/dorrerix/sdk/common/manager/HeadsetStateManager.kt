/*
 * Tracks whether a wired or Bluetooth headset is attached and tells registered observers when the
 * combined state changes. `init` registers a receiver for plug and Bluetooth connection
 * broadcasts. Each broadcast updates one of two flags and calls `changeState`, which derives a
 * single `HeadsetState` from both flags and notifies observers only when it differs from the
 * stored one. Until the first broadcast arrives, the state is `Disconnected` and both flags are
 * false.
 */
package com.dorrerix.sdk.common.manager

import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dorrerix.log.DorrerixLog

object HeadsetStateManager {


    /**
     * One receiver instance handles both actions. Without this call the flags never change and no
     * observer is notified.
     */
    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        }
        context.registerReceiver(HeadsetBroadcastReceiver(), intentFilter)
    }

    private val observers = mutableListOf<HeadsetStateObserver>()

    /**
     * Adding an observer already in the list, by `equals`, is ignored, so it is never called twice
     * per change.
     */
    fun addObserver(observer: HeadsetStateObserver) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    /**
     * Removing an observer that is not registered does nothing.
     */
    fun removeObserver(observer: HeadsetStateObserver) {
        val i = observers.indexOf(observer)
        if (i == -1) return
        observers.removeAt(i)
    }

    /**
     * Derived only by `changeState`; the two flags below are the source data.
     */
    private var state: HeadsetState = HeadsetState.Disconnected
    private var hasWiredHeadset: Boolean = false
    private var hasBluetoothHeadset: Boolean = false

    private fun log(msg: String) {
        DorrerixLog.log("HeadsetStateLog $state, $msg")
    }

    /**
     * Wired wins over Bluetooth. With both attached, the state is `Connected(Wired)`; unplugging
     * the wired headset then gives `Connected(Bluetooth)`, and dropping Bluetooth too gives
     * `Disconnected`.
     */
    private fun changeState() {
        val newState: HeadsetState = if (hasWiredHeadset) {
            HeadsetState.Connected(HeadsetType.Wired)
        } else if (hasBluetoothHeadset) {
            HeadsetState.Connected(HeadsetType.Bluetooth)
        } else {
            HeadsetState.Disconnected
        }
        // Connecting Bluetooth while a wired headset is plugged leaves the derived state at
        // `Connected(Wired)`, so observers get no callback.
        if (state == newState) {
            return
        }
        state = newState
        // Observers run synchronously in registration order, before the change is logged.
        observers.forEach { it.change(state) }
        log("change")
    }

    private class HeadsetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                when (this.action) {
                    Intent.ACTION_HEADSET_PLUG -> {
                        // The extra is checked first because a missing one would read as -1.
                        // Values other than 0 and 1 are ignored.
                        if (hasExtra("state")) {
                            when (getIntExtra("state", -1)) {
                                0 -> {
                                    hasWiredHeadset = false
                                    changeState()
                                }
                                1 -> {
                                    hasWiredHeadset = true
                                    changeState()
                                }
                            }
                        }
                    }
                    BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                        if (hasExtra(BluetoothHeadset.EXTRA_STATE)) {
                            // Only fully disconnected and connected update the flag; intermediate
                            // values such as connecting or disconnecting leave it unchanged.
                            when (getIntExtra(BluetoothHeadset.EXTRA_STATE, -1)) {
                                BluetoothHeadset.STATE_DISCONNECTED -> {
                                    hasBluetoothHeadset = false
                                    changeState()
                                }
                                BluetoothHeadset.STATE_CONNECTED -> {
                                    hasBluetoothHeadset = true
                                    changeState()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
