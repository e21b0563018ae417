/*
 * lazyDefault initializes without locking; lazySync locks on first access.
 */
package com.dorrerix.sksh.util

fun <T> lazyDefault(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun <T> lazySync(initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
