/*
 * Provides a Fragment's ViewBinding as a read-only delegated property, bound lazily from the
 * Fragment's current view and then cached. The delegate observes the view lifecycle so the cache
 * is released after that view is destroyed, and a later view gets a fresh binding.
 */
package com.dorrerix.lglocation.extension.viewbinding

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
    /**
     * Cached binding, reused only while its root is the Fragment's current view.
     */
    private var binding: T? = null

    /**
     * bind(View) is looked up once per delegate and invoked with a null receiver because it is
     * static.
     */
    private val bindMethod: Method = bindingClass.getMethod("bind", View::class.java)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // 如果binding已经初始化，直接返回
        binding?.takeIf { it.root === thisRef.view }?.let { return it }

        // 检查Fragment view是否处于有效的生命周期状态
        if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            // Only DESTROYED lies below INITIALIZED, so this throws just when the view lifecycle
            // is destroyed.
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }

        val b = bindMethod.invoke(null, thisRef.requireView()) as T
        binding = b
        // Registered for each new binding so that onDestroy clears it; the observer removes itself
        // there.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        return b
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Cleared after the current message so the binding stays readable in onDestroyView.
        Handler(Looper.getMainLooper()).post { binding = null }
    }
}
