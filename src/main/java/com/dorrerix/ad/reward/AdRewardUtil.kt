/*
 * Sends a rewarded ad request to one of five platform implementations, passing each the same
 * activity, posId, adSlot, adId and listener. When the platform's SDK is missing, each method
 * reports error -1 "not support" through listener.error instead of loading. play maps a platform
 * string to the matching method, and unmapped values get the same error.
 */
package com.dorrerix.ad.reward

import android.app.Activity
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.PlatformAd
import com.dorrerix.adglobal.admob.GoogleRewardAd
import com.dorrerix.adglobal.pangle.PangleRewardAd
import com.dorrerix.adplatform.gdt.GDTRewordAd
import com.dorrerix.adplatform.gromore.GroMoreRewardAd
import com.dorrerix.adplatform.toutiao.ToutiaoRewordAd
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.RewardAdListener

class AdRewardUtil(
    private val activity: Activity,
    private val posId: String,
    private val adSlot: String = "",
    private val adId: String = "",
    private val listener: RewardAdListener,
) : PlatformAd {

    /**
     * 播放广点通广告。
     */
    override fun playGDT() {
        // Only noPlatformSdk gates GDT here. Unlike AdInterUtil, acceptsPlatform is not checked,
        // so GDT loads whenever the domestic SDK is present.
        if (AdManager.noPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        GDTRewordAd.playAd(activity, posId, adSlot, adId, listener)
    }

    /**
     * 播放头条广告。
     */
    override fun playToutiao() {
        if (AdManager.noPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        ToutiaoRewordAd.playAd(activity, posId, adSlot, adId, listener)
    }

    /**
     * 播放谷歌广告。
     */
    override fun playAdMob() {
        // AdMob and Pangle are gated by noGlobalPlatformSdk alone.
        if (AdManager.noGlobalPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        GoogleRewardAd.playAd(activity, posId, adSlot, adId, listener)
    }

    /**
     * 播放 Pangle 广告。
     */
    override fun playPAG() {
        if (AdManager.noGlobalPlatformSdk) {
            listener.error(-1, "not support")
            return
        }
        PangleRewardAd.playAd(activity, posId, adSlot, adId, listener)
    }

    override fun playGroMore() {
        // GroMore is the only platform here with a second condition: useGroMore() must be true.
        if (AdManager.noPlatformSdk || !AdManager.useGroMore()) {
            listener.error(-1, "not support")
            return
        }
        GroMoreRewardAd.playAd(activity, posId, adSlot, adId, listener)
    }

    /**
     * 根据广告平台名称调用相应的播放方法。
     *
     * @param adPlatform 广告平台名称。
     */
    fun play(adPlatform: String) = when (AdPlatform.fromValue(adPlatform)) {
        // Each branch returns Unit, so play always returns Unit, whichever branch runs.
        AdPlatform.GDT -> playGDT()
        AdPlatform.TT -> playToutiao()
        AdPlatform.AdMob -> playAdMob()
        AdPlatform.PAG -> playPAG()
        AdPlatform.GROMORE -> playGroMore()
        else -> listener.error(-1, "not support")
    }
}
