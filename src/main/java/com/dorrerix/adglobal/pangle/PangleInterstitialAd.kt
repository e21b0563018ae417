package com.dorrerix.adglobal.pangle

import android.app.Activity
import com.dorrerix.base.ad.InterstitialAdListener

/**
 * Pangle (global) interstitial. The Pangle SDK is not in this build, so it reports not support.
 */
object PangleInterstitialAd {
    fun playAd(activity: Activity, posId: String, adSlot: String, adId: String, listener: InterstitialAdListener) {
        listener.interstitialError(-1, "not support")
    }
}
