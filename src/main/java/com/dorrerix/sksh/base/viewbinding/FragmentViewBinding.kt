package com.dorrerix.sksh.base.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * viewBinding function to Fragment
 *
 * @param T fragment binding type
 * @return ViewBinding
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> {
    // The reified T supplies the binding class, so callers pass nothing.
    return FragmentViewBindingDelegate(T::class.java, this)
}
