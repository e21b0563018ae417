package com.dorrerix.base.ad

import android.app.Activity
import android.view.ViewGroup

/**
 * One platform's splash ad, drawn inside adContainer.
 */
interface PlatformSplashAd {
    fun playAd(activity: Activity, posId: String, adContainer: ViewGroup, listener: SplashAdListener)
}
