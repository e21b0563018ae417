/*
 * Binds a fragment's already-created view through the binding class's static bind(View) and caches
 * the result. Each read compares the cached root with the fragment's current view, so a recreated
 * view gets a fresh binding. After binding, the delegate observes the view lifecycle and clears
 * its cache when that lifecycle is destroyed.
 */
package com.dalnolio.extension.viewbinding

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
    private val fragment: Fragment,
) :
    ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
    /**
     * Resolved once at construction, so a binding class without bind(View) fails with
     * NoSuchMethodException when the delegate is created.
     */
    private val bindMethod = bindingClass.getMethod("bind", View::class.java)
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The identity check rejects a binding left over from an earlier view instance, even
        // before the posted clear has run.
        return if (binding != null && binding!!.root === thisRef.view) {
            binding!!
        } else {
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            // A DESTROYED view lifecycle fails this check, so reads after the view is torn down
            // throw instead of binding a dead view.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
            }

            @Suppress("UNCHECKED_CAST")
            (bindMethod.invoke(null, thisRef.requireView()) as T).also {
                this.binding = it
                // Observing the view lifecycle rather than the fragment's own lifecycle makes
                // onDestroy fire on every view teardown.
                lifecycle.addObserver(this)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaches from this view lifecycle so only the next view's lifecycle, registered on
        // rebind, reaches this delegate.
        owner.lifecycle.removeObserver(this)
        // Cleared after the current message so the binding stays readable in onDestroyView.
        Handler(Looper.getMainLooper()).post { binding = null }
    }

}
