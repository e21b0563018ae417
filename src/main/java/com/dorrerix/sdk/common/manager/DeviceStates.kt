/*
 * Value types and single-method observers for headset and screen changes; Connected carries the
 * headset type, Disconnected is one shared object.
 */
package com.dorrerix.sdk.common.manager

/** Headset connected (wired or Bluetooth) or not */
sealed class HeadsetState {
    object Disconnected : HeadsetState()
    data class Connected(val type: HeadsetType) : HeadsetState()
}

enum class HeadsetType { Wired, Bluetooth }

fun interface HeadsetStateObserver {
    fun change(state: HeadsetState)
}

enum class ScreenState { On, Off }

fun interface ScreenStateObserver {
    fun change(state: ScreenState)
}
