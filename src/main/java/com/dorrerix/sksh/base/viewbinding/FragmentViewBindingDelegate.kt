/*
 * Delegate that binds a fragment's existing view by calling the binding class's static bind(View),
 * cached for the life of that view. The first read registers the delegate on the view lifecycle
 * owner. When that lifecycle is destroyed, the delegate unregisters and clears the cache, so a
 * later read binds the fragment's new view.
 */
package com.dorrerix.sksh.base.viewbinding

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

    private var binding: T? = null
    /**
     * Looked up once at construction, so a binding class without bind(View) throws when the
     * delegate is created.
     */
    private val bindMethod = bindingClass.getMethod("bind", View::class.java)

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // 被直接调用，立即初始化
        return binding ?: run {
            if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                error("Should not attempt to get bindings when Fragment views are destroyed.")
            }
            // Registered once per fresh binding, so onDestroy runs once for each view that was
            // bound.
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
            @Suppress("UNCHECKED_CAST")
            (bindMethod.invoke(null, thisRef.requireView()) as T).also { binding = it }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // Cleared after onDestroyView so the binding stays readable there.
        Handler(Looper.getMainLooper()).post { binding = null }
    }
}
