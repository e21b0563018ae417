/*
 * Keeps one Application in a static field for code that has no Context; init must run before get.
 */
package com.dalnolio.storage

import android.annotation.SuppressLint
import android.app.Application

/**
 * 全局Context提供器
 */
@SuppressLint("StaticFieldLeak")
object AppContext {
    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    fun get(): Application {
        return application
    }
}
