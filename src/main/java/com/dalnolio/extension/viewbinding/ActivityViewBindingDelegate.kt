/*
 * Inflates an activity's view binding through the binding class's static inflate(LayoutInflater)
 * and installs its root as the activity's content view. Inflation happens on the first property
 * read or when the lifecycle observer gets onCreate, whichever comes first. The cached binding
 * turns the later path into a no-op.
 */
package com.dalnolio.extension.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val activity: FragmentActivity,
) :
    ReadOnlyProperty<Activity, T>, DefaultLifecycleObserver {
    /**
     * Set once by whichever path inflates first and never cleared, so the activity keeps one
     * binding for the delegate's lifetime.
     */
    private var binding: T? = null

    init {
        // Registering here lets onCreate inflate the layout even if the property is never read.
        activity.lifecycle.addObserver(this)
    }

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        if (binding != null) return binding!!

        return bindingClass
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater)
            .let {
                @Suppress("UNCHECKED_CAST")
                binding = it as T

                // Reading the property before onCreate therefore also sets the content view at
                // that point.
                activity.setContentView(binding!!.root)
                binding!!
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Returns early when getValue already inflated, so setContentView runs at most once per
        // delegate.
        if (binding != null) return

        bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater)
            .also {
                @Suppress("UNCHECKED_CAST")
                binding = it as T
                activity.setContentView(binding!!.root)
            }
        super.onCreate(owner)
    }
}
