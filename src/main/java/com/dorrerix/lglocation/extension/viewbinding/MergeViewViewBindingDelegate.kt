/*
 * Inflates a ViewBinding for a merge-rooted layout into a custom View and serves it as a read-only
 * delegated property. Inflation happens as soon as the view is attached, or on the first read if
 * that comes earlier.
 */
package com.dorrerix.lglocation.extension.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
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
            view.doOnAttach {
                inflate()
            }
        }
    }

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        return binding ?: run {
            inflate()
            binding!!
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflate() {
        // This guard keeps the attach callback and an earlier getValue from inflating twice.
        if (binding != null) return
        val inflateMethod = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
        )
        val layoutInflater = LayoutInflater.from(view.context)

        // The host view is passed as the ViewGroup parent, so it must be a ViewGroup or invoke
        // throws.
        binding = inflateMethod.invoke(null, layoutInflater, view) as T
    }
}
