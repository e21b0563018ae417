/*
 * Adds View extensions that build either the standard or the merge-layout binding delegate from
 * the reified binding class.
 */
package com.dalnolio.extension.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> View.viewBinding(): ViewViewBindingDelegate<T> {
    return ViewViewBindingDelegate(this, T::class.java)
}

/**
 * Use for layouts whose root is merge, which need the host as parent at inflation time.
 */
inline fun <reified T : ViewBinding> View.mergeViewBinding(): MergeViewViewBindingDelegate<T> {
    return MergeViewViewBindingDelegate(this, T::class.java)
}
