/*
 * Collects the flow, passing each non-null value to onEmit and dropping nulls.
 */
package com.dorrerix.sksh.extension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> Flow<T>.safeCollect(onEmit: (T) -> Unit) {
    collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            value?.let { onEmit(it) }
        }
    })
}
