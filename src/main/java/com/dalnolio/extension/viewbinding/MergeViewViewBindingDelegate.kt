/*
 * Inflates a merge-root layout into a host view through the binding class's static
 * inflate(LayoutInflater, ViewGroup) and caches the binding. Inflation runs at construction if the
 * host is already attached to a window. Otherwise it runs on the first attach, or earlier on the
 * first property read. The null check in inflate keeps these paths from inflating twice.
 */
package com.dalnolio.extension.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MergeViewViewBindingDelegate<T : ViewBinding>(
    private val view: View,
    private val bindingClass: Class<T>,
) :
    ReadOnlyProperty<View, T> {

    private var binding: T? = null

    init {
        if (ViewCompat.isAttachedToWindow(view)) {
            inflate()
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // Unregisters on the first attach, so later detach and reattach cycles never
                    // call inflate again.
                    this@MergeViewViewBindingDelegate.view.removeOnAttachStateChangeListener(this)
                    inflate()
                }

                override fun onViewDetachedFromWindow(view: View) {
                    //  do nothing
                }
            })
        }

    }

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        // A read before attach inflates immediately; the pending attach listener then finds the
        // binding set and does nothing.
        if (binding != null) return binding!!

        inflate()
        return binding!!
    }

    internal fun inflate() {
        if (binding != null) return

        // merge layouts are always inflated straight into the parent view
        bindingClass
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
            .invoke(null, LayoutInflater.from(view.context), view)
            .also {
                @Suppress("UNCHECKED_CAST")
                binding = it as T
            }
    }
}
