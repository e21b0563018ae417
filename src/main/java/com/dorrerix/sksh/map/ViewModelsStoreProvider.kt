/*
 * Returns the ViewModelStore of whatever ownerProducer yields, which must be a ViewModelStoreOwner
 * or the cast throws ClassCastException.
 */
package com.dorrerix.sksh.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
