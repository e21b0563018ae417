/*
 * Gives the ViewModelStore of whichever owner ownerProducer returns, calling that producer again
 * on each invocation.
 */
package com.dorrerix.sksh.location.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ThirdOwnerViewModelStoreProducer(val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
