package com.dorrerix.adglobal.admob

import android.app.Activity
import com.dorrerix.base.ad.SplashAdListener

/**
 * AdMob splash. The AdMob SDK is not in this build (AdManager.noGlobalPlatformSdk), so it reports not support.
 */
object GoogleSplashAd {
    fun playAd(activity: Activity, posId: String, listener: SplashAdListener) {
        listener.error(-1, "not support")
    }
}
