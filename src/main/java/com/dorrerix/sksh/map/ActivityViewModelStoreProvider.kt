/*
 * Each call returns the host activity's view-model store, so view models kept there outlive the
 * fragment.
 */
package com.dorrerix.sksh.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
