/*
 * Custom-view delegate that inflates a layout into the host view using the binding class's static
 * inflate(LayoutInflater, ViewGroup, Boolean). It passes the host as the parent with attachment
 * set to true, so the layout root becomes a child of the host. Inflation happens at construction
 * if the view is attached. Otherwise it waits for the first attach or the first read.
 */
package com.dorrerix.sksh.base.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewViewBindingDelegate<T : ViewBinding>(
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
                    view.removeOnAttachStateChangeListener(this)
                    // The listener is removed first, so only the first attach inflates.
                    inflate()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        // 被直接调用，立即初始化
        return binding ?: run {
            inflate()
            binding!!
        }
    }

    private fun inflate() {
        // Both the attach listener and getValue call this, and the check keeps the host from
        // receiving a second copy of the layout.
        if (binding != null) return
        // Passing true adds the inflated root to the host view, so the host must be a ViewGroup
        // for the reflective call to accept it.
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(view.context), view, true) as T
        this.binding = binding
    }
}
