/*
 * Returns the ViewModelStore of the owner from ownerProducer, calling that producer again on every
 * invocation.
 */
package com.dorrerix.sksh.location.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
