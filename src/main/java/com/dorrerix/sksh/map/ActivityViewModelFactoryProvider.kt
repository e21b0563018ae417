/*
 * Each call returns the host activity's default view-model factory; requireActivity throws if the
 * fragment is not attached.
 */
package com.dorrerix.sksh.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
