/*
 * Picks the owner's default ViewModel factory when the produced owner offers one, and falls back
 * to the fragment's default factory when the owner lacks HasDefaultViewModelProviderFactory.
 */
package com.dorrerix.sksh.location.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SecondOwnerViewModelFactoryProducer(val ownerProducer: () -> ViewModelStoreOwner, val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
