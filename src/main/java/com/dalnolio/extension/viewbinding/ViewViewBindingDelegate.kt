/*
 * Inflates a layout into a host view through the binding class's static inflate(LayoutInflater,
 * ViewGroup, boolean) with attachToParent set to true, then caches the binding. Inflation runs at
 * construction when the host is already attached to a window, otherwise on the first attach or the
 * first property read, whichever comes first. The null check in inflate makes the later trigger a
 * no-op.
 */
package com.dalnolio.extension.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewViewBindingDelegate<T : ViewBinding>(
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
                    // Removed after the first attach so later reattachments never reach inflate.
                    this@ViewViewBindingDelegate.view.removeOnAttachStateChangeListener(this)
                    inflate()
                }

                override fun onViewDetachedFromWindow(view: View) {
                    //  do nothing
                }
            })
        }

    }

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        // Lets code read the binding before attachment; the attach listener stays registered but
        // will skip inflation.
        if (binding != null) return binding!!

        inflate()
        return binding!!
    }

    internal fun inflate() {
        // Guards against the attach callback and getValue both inflating and adding the layout to
        // the host twice.
        if (binding != null) return

        bindingClass
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            .invoke(null, LayoutInflater.from(view.context), view, true)
            .also {
                @Suppress("UNCHECKED_CAST")
                binding = it as T
            }
    }
}
