/*
 * Callback receiving one MapTo notification of type T.
 */
package com.dorrerix.sksh.map.message

fun interface MapNotifyReceiver<T : MapTo> {
    fun onNotify(m: T)
}
