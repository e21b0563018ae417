// Stand-in for the ByteDance CSJ ad SDK: the ad objects a load would hand over (never made here, as no ad loads).
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

interface CSJSplashAd {
    val splashView: View
    val mediationManager: MediationBaseManager?
    fun setSplashAdListener(listener: SplashAdListener?)
    fun hideSkipButton()

    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd?)
        fun onSplashAdClick(ad: CSJSplashAd?)
        fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int)
    }
}

interface TTRewardVideoAd {
    val mediationManager: MediationBaseManager?
    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?)
    fun showRewardVideoAd(activity: Activity)

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        fun onSkippedVideo()
    }
}

interface TTFullScreenVideoAd {
    val mediationManager: MediationBaseManager?
    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?)
    fun showFullScreenVideoAd(activity: Activity)

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }
}
