/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer that passes each changed value
 * straight to it.
 */
package com.dorrerix.sksh.location.fragment

import androidx.lifecycle.Observer

class FunctionObserver(private val function:(Any?)->Unit):Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        // Matches equals, so wrappers of one function land in the same hash bucket.
        return function.hashCode()
    }

}
