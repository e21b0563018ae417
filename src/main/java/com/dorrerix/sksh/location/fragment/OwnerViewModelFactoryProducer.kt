/*
 * Chooses a ViewModel factory for a lazily produced owner: the owner's own default factory when it
 * implements HasDefaultViewModelProviderFactory, otherwise the fragment's default factory.
 */
package com.dorrerix.sksh.location.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProducer(val ownerProducer: () -> ViewModelStoreOwner, val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
