/*
 * Tracks the most recently resumed activity through application lifecycle callbacks. It holds the
 * activity weakly, so the manager does not keep a finished activity alive.
 */
package com.dorrerix.sdk.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity last resumed; init registers it with the Application.
 */
object ActivityLifecycleManager : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    fun init(application: Application) {
        // Unregistering first means a second init call does not register the callbacks twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Null before any activity has resumed, after the current one is destroyed, or once it has
     * been garbage-collected.
     */
    fun getCurrentActivity(): Activity? = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compares by identity. If an older activity is destroyed after a newer one resumed, the
        // reference to the newer one stays.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
