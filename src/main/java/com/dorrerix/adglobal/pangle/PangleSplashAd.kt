package com.dorrerix.adglobal.pangle

import android.app.Activity
import com.dorrerix.base.ad.SplashAdListener

/**
 * Pangle (global) splash. The Pangle SDK is not in this build (AdManager.noGlobalPlatformSdk), so it reports not support.
 */
object PangleSplashAd {
    fun playAd(activity: Activity, posId: String, listener: SplashAdListener) {
        listener.error(-1, "not support")
    }
}
