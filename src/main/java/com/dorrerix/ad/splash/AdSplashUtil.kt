/*
 * Starts a splash ad on one of five platforms for a position ID. When the relevant AdManager SDK
 * flag is set, it reports error -1 "not support" through the listener instead. GDT, Toutiao and
 * GroMore render into adContainer, while AdMob and Pangle receive only the activity, position and
 * listener. Unlike the interstitial and reward utilities, it has no play(String) method and takes
 * no adSlot or adId.
 */
package com.dorrerix.ad.splash

import android.app.Activity
import android.view.ViewGroup
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.PlatformAd
import com.dorrerix.adglobal.admob.GoogleSplashAd
import com.dorrerix.adglobal.pangle.PangleSplashAd
import com.dorrerix.adplatform.gdt.GDTSplashAd
import com.dorrerix.adplatform.gromore.GroMoreSplashAd
import com.dorrerix.adplatform.toutiao.ToutiaoSplashAd
import com.dorrerix.base.ad.SplashAdListener

class AdSplashUtil(
    private val activity: Activity,
    private val posId: String,
    private val adContainer: ViewGroup,
    private val listener: SplashAdListener,
) : PlatformAd {

    /**
     * 播放广点通广告。
     */
    override fun playGDT() {
        // GDT and Toutiao are gated by noPlatformSdk alone, without acceptsPlatform.
        if (AdManager.noPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        GDTSplashAd.playAd(activity, posId, adContainer, listener)
    }

    /**
     * 播放头条广告。
     */
    override fun playToutiao() {
        if (AdManager.noPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        ToutiaoSplashAd.playAd(activity, posId, adContainer, listener)
    }

    /**
     * 播放谷歌广告。
     */
    override fun playAdMob() {
        if (AdManager.noGlobalPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        // No container is passed, so adContainer plays no part for AdMob.
        GoogleSplashAd.playAd(activity, posId, listener)
    }

    /**
     * 播放 Pangle 广告。
     */
    override fun playPAG() {
        if (AdManager.noGlobalPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        // Pangle likewise gets no container.
        PangleSplashAd.playAd(activity, posId, listener)
    }

    override fun playGroMore() {
        // GroMore needs both the domestic SDK and useGroMore() returning true.
        if (AdManager.noPlatformSdk || !AdManager.useGroMore()) {
            listener.error(-1, "not support")
            return
        }
        GroMoreSplashAd.playAd(activity, posId, adContainer, listener)
    }

}
