/*
 * Adapts a lambda into a LiveData Observer that accepts nullable values.
 */
package com.dorrerix.sksh.map

import androidx.lifecycle.Observer

fun <T> observerOf(onChanged: (T?) -> Unit): Observer<T?> {
    return Observer { value -> onChanged(value) }
}
