package com.dorrerix.base.ad

import android.app.Activity
import android.view.ViewGroup

/** A platform that plays splash ads into a container */
interface PlatformSplashAd {
    fun playAd(activity: Activity, posId: String, adContainer: ViewGroup, listener: SplashAdListener)
}

/** A platform that plays rewarded video ads */
interface PlatformRewardAd {
    fun playAd(activity: Activity, posId: String, adSlot: String, adId: String, listener: RewardAdListener)
}

/** What is reported of an ad */
enum class AdReportAction {
    REQUEST, SUCCESS, CLICK, CLOSE
}
