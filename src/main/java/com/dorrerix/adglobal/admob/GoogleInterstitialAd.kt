package com.dorrerix.adglobal.admob

import android.app.Activity
import com.dorrerix.base.ad.InterstitialAdListener

/**
 * AdMob interstitial. The AdMob SDK is not in this build, so it reports not support.
 */
object GoogleInterstitialAd {
    fun playAd(activity: Activity, posId: String, adSlot: String, adId: String, listener: InterstitialAdListener) {
        listener.interstitialError(-1, "not support")
    }
}
