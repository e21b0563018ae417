/*
 * Creates an activity binding delegate for the reified binding class; the receiver must be a
 * FragmentActivity, or the cast throws.
 */
package com.dalnolio.extension.viewbinding

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> Activity.viewBinding(): ActivityViewBindingDelegate<T> {
    return ActivityViewBindingDelegate(T::class.java, this as FragmentActivity)
}
