package com.dorrerix.adglobal.admob

import android.app.Activity
import com.dorrerix.base.ad.PlatformRewardAd
import com.dorrerix.base.ad.RewardAdListener

/**
 * AdMob rewarded video. The AdMob SDK is not in this build, so it reports not support.
 */
object GoogleRewardAd : PlatformRewardAd {
    override fun playAd(activity: Activity, posId: String, adSlot: String, adId: String, listener: RewardAdListener) {
        listener.error(-1, "not support")
    }
}
