/*
 * Calls onEach for every list element in iteration order, or for every key and value of a map.
 */
package com.dorrerix.sksh.extension

fun <E> List<E>.safeForEach(onEach: (E) -> Unit) {
    val iterator = this.listIterator()
    while (iterator.hasNext()) {
        val next = iterator.next()
        onEach(next)
    }
}


inline fun <K, V> Map<K, V>.safeForEach(onEach: (K, V) -> Unit) {
    for ((key, value) in this) {
        onEach(key, value)
    }
}
