/*
 * Lazily yields the host activity's ViewModelStore; requireActivity makes invoking throw while the
 * fragment is detached.
 */
package com.dorrerix.sksh.location.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
