/*
 * Sends an interstitial ad request to one of five platform implementations, passing each the same
 * activity, posId, adSlot, adId and listener. Each play method first checks AdManager gates. When
 * the platform's SDK is absent or switched off, it reports error -1 "not support" through the
 * listener and loads nothing. play turns a platform string into an AdPlatform through fromValue
 * and calls the matching method.
 */
package com.dorrerix.ad.inter

import android.app.Activity
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.PlatformAd
import com.dorrerix.adglobal.admob.GoogleInterstitialAd
import com.dorrerix.adglobal.pangle.PangleInterstitialAd
import com.dorrerix.adplatform.gdt.GDTInterstitialAd
import com.dorrerix.adplatform.gromore.GroMoreInterstitialAd
import com.dorrerix.adplatform.toutiao.ToutiaoInterstitialAd
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.InterstitialAdListener

class AdInterUtil(
    private val activity: Activity,
    private val posId: String,
    private val adSlot: String = "",
    private val adId: String = "",
    private val listener: InterstitialAdListener,
) : PlatformAd {

    override fun playGDT() {
        // GDT and Toutiao also need AdManager.acceptsPlatform to accept their value. AdRewardUtil
        // and AdSplashUtil check only noPlatformSdk for these platforms.
        if (AdManager.noPlatformSdk || !AdManager.acceptsPlatform(AdPlatform.GDT.value)) {
            listener.interstitialError(-1, "not support")
            return
        }
        GDTInterstitialAd.playAd(activity, posId, adSlot, adId, listener)
    }

    override fun playToutiao() {
        if (AdManager.noPlatformSdk || !AdManager.acceptsPlatform(AdPlatform.TT.value)) {
            listener.interstitialError(-1, "not support")
            return
        }
        ToutiaoInterstitialAd.playAd(activity, posId, adSlot, adId, listener)
    }

    override fun playAdMob() {
        // AdMob and Pangle depend only on the global SDK flag and never consult acceptsPlatform.
        if (AdManager.noGlobalPlatformSdk) {
            listener.interstitialError(-1, "not support")
            return
        }
        GoogleInterstitialAd.playAd(activity, posId, adSlot, adId, listener)
    }

    override fun playPAG() {
        if (AdManager.noGlobalPlatformSdk) {
            listener.interstitialError(-1, "not support")
            return
        }
        PangleInterstitialAd.playAd(activity, posId, adSlot, adId, listener)
    }

    override fun playGroMore() {
        // GroMore also needs AdManager.useGroMore() to return true, on top of the domestic SDK
        // being present.
        if (AdManager.noPlatformSdk || !AdManager.useGroMore()) {
            listener.interstitialError(-1, "not support")
            return
        }
        GroMoreInterstitialAd.playAd(activity, posId, adSlot, adId, listener)
    }

    /**
     * Any value that fromValue does not map to one of these five constants falls to else and gets
     * the same -1 error.
     */
    fun play(adPlatform: String) = when (AdPlatform.fromValue(adPlatform)) {
        AdPlatform.GDT -> playGDT()
        AdPlatform.TT -> playToutiao()
        AdPlatform.AdMob -> playAdMob()
        AdPlatform.PAG -> playPAG()
        AdPlatform.GROMORE -> playGroMore()
        else -> listener.interstitialError(-1, "not support")
    }

}
