/*
 * Supplies a ViewModelProvider.Factory lazily as a plain function, preferring the owner's default
 * factory and falling back to the given fragment's.
 */
package com.dorrerix.sksh.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelsFactoryProvider(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()

        // ownerProducer runs on every invoke; owners lacking a default factory fall back to the
        // fragment's.
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelProviderFactory
        }

        return fragment.defaultViewModelProviderFactory
    }
}
