/*
 * Removes the overlay unless it is already removed, ignoring any exception raised while doing so.
 */
package com.dorrerix.sksh.extension

import com.baidu.mapapi.map.Overlay

fun Overlay.safeRemove() {
    try {
        if (!this.isRemoved) {
            this.remove()
        }
    } catch (_: Exception) {

    }
}
