/*
 * Inline helpers that call a lambda on each list element, or on each map key and value, in
 * iteration order.
 */
package com.dalnolio.extension

inline fun <E> List<E>.safeForEach(onEach: (E) -> Unit) {
    listIterator().forEach {
        onEach(it)
    }
}


inline fun <K, V> Map<K, V>.safeForEach(onEach: (K, V) -> Unit) {
    entries.forEach {
        onEach(it.key, it.value)
    }
}
