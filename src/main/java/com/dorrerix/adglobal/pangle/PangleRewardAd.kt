package com.dorrerix.adglobal.pangle

import android.app.Activity
import com.dorrerix.base.ad.PlatformRewardAd
import com.dorrerix.base.ad.RewardAdListener

/**
 * Pangle (global) rewarded video. The Pangle SDK is not in this build, so it reports not support.
 */
object PangleRewardAd : PlatformRewardAd {
    override fun playAd(activity: Activity, posId: String, adSlot: String, adId: String, listener: RewardAdListener) {
        listener.error(-1, "not support")
    }
}
