package com.dorrerix.sksh.base

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes

/**
 * Default state, meaning no switch between background and foreground.
 */
val STATUS_NORMAL = 0

val STATUS_BACK_TO_FRONT = 1

val STATUS_FRONT_TO_BACK = 2

class SkshApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: SkshApplication
            private set

        val appContext: Context get() = instance.applicationContext

        fun localizedString(@StringRes id: Int, vararg args: Any): String = instance.getString(id, *args)
    }
}
