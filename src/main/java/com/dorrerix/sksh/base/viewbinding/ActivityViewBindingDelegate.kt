/*
 * Property delegate that builds an activity's view binding by calling the binding class's static
 * inflate(LayoutInflater) through reflection, then makes its root the content view and caches it.
 * The delegate observes the activity lifecycle from construction, so inflation happens at
 * onCreate, or earlier if the property is read first. Both paths check the cached binding, so only
 * one inflation happens. Unless a BaseActivity opts out, the root is padded by the system bar
 * insets.
 */
package com.dorrerix.sksh.base.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dorrerix.sksh.base.BaseActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val activity: FragmentActivity
) : ReadOnlyProperty<Activity, T>, DefaultLifecycleObserver {

    private var binding: T? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        return binding ?: run {
            // 被直接调用，立即初始化
            inflate()
            binding!!
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // An early read through getValue has already inflated and set the content view, so a
        // second inflation is skipped here.
        if (binding != null) return
        // 拥有者创建后立即初始化
        inflate()
        super.onCreate(owner)
    }

    private fun inflate() {
        // The lookup throws NoSuchMethodException if the binding class has no static
        // inflate(LayoutInflater).
        val inflateMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        val binding = inflateMethod.invoke(null, activity.layoutInflater) as T
        this.binding = binding

        // Activities that are not a BaseActivity default to applying the insets padding.
        val shouldApplyInsets = (activity as? BaseActivity)?.shouldApplyRootWindowInsetsPadding() ?: true
        if (shouldApplyInsets) {
            // Only the top and bottom system bar sizes become root padding, and the insets are
            // returned as consumed.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.root.setPadding(0, insets.top, 0, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
        }
        activity.setContentView(binding.root)
        if (shouldApplyInsets) {
            // Asks for an insets pass once the root is the content view, so the listener above
            // runs on the attached root.
            ViewCompat.requestApplyInsets(binding.root)
        }
    }
}
