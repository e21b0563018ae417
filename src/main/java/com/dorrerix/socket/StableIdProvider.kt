/*
 * Assigns each distinct non-empty string a sequential integer id that stays fixed once given.
 */
package com.dorrerix.socket

import java.util.concurrent.atomic.AtomicInteger

class StableIdProvider {
    private val idProvider = AtomicInteger(0)
    private val numericalIds = mutableMapOf<String, Int>()

    fun id(stringId: String): Int {
        // Empty input gets -1; otherwise "a", "b", "a" yield 0, 1, 0.
        return if (stringId.isEmpty()) -1 else numericalIds.getOrPut(stringId) { idProvider.getAndIncrement() }
    }
}
