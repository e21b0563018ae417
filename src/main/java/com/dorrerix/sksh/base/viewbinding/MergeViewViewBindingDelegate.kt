/*
 * Custom-view delegate that fills the host view by calling the binding class's static
 * inflate(LayoutInflater, ViewGroup), passing the host as the parent. The host must therefore be a
 * ViewGroup. Inflation runs at construction when the view is already attached. Otherwise it runs
 * on the first attach or the first property read, whichever comes first.
 */
package com.dorrerix.sksh.base.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MergeViewViewBindingDelegate<T : ViewBinding>(
    private val view: View,
    private val bindingClass: Class<T>
) : ReadOnlyProperty<View, T> {

    private var binding: T? = null

    init {
        if (view.isAttachedToWindow) {
            inflate()
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The one-shot listener removes itself before inflating, so later
                    // reattachments do not trigger it.
                    view.removeOnAttachStateChangeListener(this)
                    inflate()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        return binding ?: run {
            inflate()
            binding!!
        }
    }

    private fun inflate() {
        // This guard lets the attach listener and getValue both call inflate while only the first
        // call inflates.
        if (binding != null) return
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
            .invoke(null, LayoutInflater.from(view.context), view) as T
        this.binding = binding
    }
}
