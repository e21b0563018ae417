/*
 * Single-method handler that consumes one ToMap message of type T.
 */
package com.dorrerix.sksh.map.message

fun interface MapMessageHandler<T : ToMap> {
    fun launch(e: T)
}
