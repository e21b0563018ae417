package com.dorrerix.sksh.base.mvp

import android.os.Bundle

/**
 * The Activity lifecycle calls that MvpBaseActivity hands on to its presenter.
 */
interface ILifecycle {
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle)
    fun onViewStateRestored(savedInstanceState: Bundle?)
}
