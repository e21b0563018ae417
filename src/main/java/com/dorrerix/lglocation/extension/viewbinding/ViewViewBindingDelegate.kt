/*
 * A lazy, attach-driven binding delegate for a custom View that inflates an ordinary layout with
 * the three-argument inflate and attachToParent set to true. As a result, the inflated root
 * becomes a child of the view.
 */
package com.dorrerix.lglocation.extension.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewViewBindingDelegate<T : ViewBinding>(
    private val view: View,
    private val bindingClass: Class<T>
) : ReadOnlyProperty<View, T> {

    private var binding: T? = null

    /**
     * Inflates now if the view is already attached, otherwise on the first attach; getValue may
     * trigger inflation sooner.
     */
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
        if (binding != null) return
        val inflateMethod = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        val layoutInflater = LayoutInflater.from(view.context)

        // Passing true adds the inflated root to view, which must be a ViewGroup for the call to
        // succeed.
        binding = inflateMethod.invoke(null, layoutInflater, view, true) as T
    }
}
