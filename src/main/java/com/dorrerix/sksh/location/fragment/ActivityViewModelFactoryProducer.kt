/*
 * Lazily returns the host activity's default ViewModel factory; requireActivity makes this throw
 * while the fragment is detached.
 */
package com.dorrerix.sksh.location.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
