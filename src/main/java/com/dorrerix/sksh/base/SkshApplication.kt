package com.dorrerix.sksh.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.work.Configuration
import coil.Coil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Default state, meaning no switch between background and foreground.
 */
val STATUS_NORMAL = 0

val STATUS_BACK_TO_FRONT = 1

val STATUS_FRONT_TO_BACK = 2

class SkshApplication : Application(), Configuration.Provider {

    /**
     * WorkManager starts on its first use from this (no library manifests are merged here). The default
     * process is named, as the host's ApplicationInfo has no process name: else WorkManager counts this
     * process as a secondary one and runs no work.
     */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        registerActivityLifecycleCallbacks(ActivityTracker)
        AppInitializer.init(this)
    }

    /** Keeps the resumed activity and the number of started ones. */
    private object ActivityTracker : ActivityLifecycleCallbacks {
        var started = 0
        private var coldBoot = true
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) AppInitializer.onAppForeground(coldBoot)
            coldBoot = false
        }
        override fun onActivityResumed(activity: Activity) { topActivity = activity }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) AppInitializer.onAppBackground()
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (topActivity === activity) topActivity = null
        }
    }

    companion object {
        lateinit var instance: SkshApplication
            private set

        @JvmName("getInstanceFun")
        fun getInstance(): SkshApplication = instance

        lateinit var appContext: Context

        /** The activity last resumed, null once it is destroyed */
        var topActivity: Activity? = null
            private set

        /** Work that outlives any screen */
        val applicationScope: CoroutineScope = MainScope()

        fun isForeground(): Boolean = ActivityTracker.started > 0

        fun localizedString(@StringRes id: Int, vararg args: Any): String = instance.getString(id, *args)

        /** Images holding localized text are decoded again after a language switch. */
        fun invalidateImageCacheForLocale() {
            Coil.imageLoader(appContext).memoryCache.clear()
        }
    }
}
