/*
 * Creates a fragment binding delegate for the reified binding class, tied to the receiving
 * fragment.
 */
package com.dalnolio.extension.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> Fragment.viewBinding(): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(T::class.java, this)
}
