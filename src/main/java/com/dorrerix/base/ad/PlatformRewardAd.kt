/*
 * The single call through which any platform plays one rewarded video, reporting outcomes to
 * listener.
 */
package com.dorrerix.base.ad

import android.app.Activity

/**
 * One platform's rewarded video.
 */
interface PlatformRewardAd {
    fun playAd(activity: Activity, posId: String, adSlot: String, adId: String, listener: RewardAdListener)
}
