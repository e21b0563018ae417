/*
 * Holds the last screen on/off state reported by system broadcasts and passes each report to
 * registered observers. `init` must be called with a `Context` to register the receiver; before
 * any broadcast, the state is assumed to be `On`.
 */
package com.dorrerix.sdk.common.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dorrerix.log.DorrerixLog

object ScreenStateManager {
    
    fun init(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON) // 开屏
            addAction(Intent.ACTION_SCREEN_OFF) // 锁屏
        }
        context.registerReceiver(ScreenStateBroadcastReceiver(), intentFilter)
    }

    /**
     * Starts as `On` without asking the device, so `isOn` is true until the first screen-off
     * broadcast arrives.
     */
    private var state = ScreenState.On

    val isOn: Boolean get() = state == ScreenState.On

    val isOff: Boolean get() = state == ScreenState.Off

    private val observers = mutableListOf<ScreenStateObserver>()

    /**
     * An observer already present, by `equals`, is not added again.
     */
    fun addObserver(observer: ScreenStateObserver) {
        if (observers.contains(observer)) return
        observers.add(observer)
    }

    fun removeObserver(observer: ScreenStateObserver) {
        val i = observers.indexOf(observer)
        if (i == -1) return
        observers.removeAt(i)
    }

    /**
     * There is no equality check here, so every broadcast notifies observers, even when the screen
     * state is unchanged.
     */
    private fun changeState(newState: ScreenState) {
        state = newState
        observers.forEach { it.change(state) }
    }

    private class ScreenStateBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                when (this.action) {
                    Intent.ACTION_SCREEN_ON -> {
                        DorrerixLog.log("ScreenStateLog ScreenOn")
                        changeState(ScreenState.On)
                    }
                    Intent.ACTION_SCREEN_OFF -> {
                        DorrerixLog.log("ScreenStateLog ScreenOff")
                        changeState(ScreenState.Off)
                    }
                }
            }
        }
    }


}
