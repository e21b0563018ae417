/*
 * Wraps a fragment as a zero-argument function returning that same instance.
 */
package com.dorrerix.sksh.location.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
