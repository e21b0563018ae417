/*
 * Each call builds a new coroutine scope on the main dispatcher, separate from any scope built
 * earlier.
 */
package com.dorrerix.sksh.location.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object UiScopeFactory : () -> CoroutineScope {

    override fun invoke() = CoroutineScope(Dispatchers.Main)
}
