/*
 * Picks the produced owner's default ViewModel factory when it implements
 * HasDefaultViewModelProviderFactory, and otherwise falls back to the fragment's default factory.
 */
package com.dorrerix.sksh.location.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ThirdOwnerViewModelFactoryProducer(val ownerProducer: () -> ViewModelStoreOwner, val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
