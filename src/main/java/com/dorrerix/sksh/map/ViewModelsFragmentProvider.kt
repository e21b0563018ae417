/*
 * Wraps a fixed fragment as a function that always returns it.
 */
package com.dorrerix.sksh.map

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
