/*
 * Loads a rewarded video on each call and shows it as soon as the SDK reports it loaded. SDK
 * events are passed on to the RewardAdListener, and REQUEST, SUCCESS, CLICK and CLOSE are reported
 * through AdReportUtil. Unlike the interstitial, it keeps no state, timeout or thread switching,
 * so listener methods run on whatever thread the SDK calls back on. The cached callbacks only log.
 */
package com.dorrerix.adplatform.gromore

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.PlatformRewardAd
import com.dorrerix.base.ad.RewardAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil
import android.os.Bundle
import timber.log.Timber

object GroMoreRewardAd : PlatformRewardAd {
    private const val PLATFORM = "gromore"

    override fun playAd(
        activity: Activity,
        posId: String,
        adSlot: String,
        adId: String,
        listener: RewardAdListener,
    ) {
        // The report's posId is the adSlot argument, while posId itself becomes the SDK code id
        // below.
        val adReportUtil = AdReportUtil(
            platform = PLATFORM,
            adId = adId,
            posId = adSlot,
            sign = "",
        )
        // REQUEST is reported before the load is issued, so it is counted even when the load later
        // fails.
        adReportUtil.report(AdReportAction.REQUEST)

        val adSlotBuilder = AdSlot.Builder()
            .setCodeId(posId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadRewardVideoAd(adSlotBuilder, object : TTAdNative.RewardVideoAdListener {
                // A load error reaches the listener as is, and a null message becomes an empty
                // string.
                override fun onError(code: Int, message: String?) {
                    Timber.d("gromore reward onError code=$code message=$message")
                    listener.error(code, message ?: "")
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    Timber.d("gromore reward onRewardVideoAdLoad")
                    // A null ad is dropped without any listener call. A non-null ad is shown on
                    // load, without waiting for the cached callback.
                    ad?.let { loadSuccess(activity, listener, it, adReportUtil) }
                }

                @Deprecated("Deprecated by Pangle SDK, keep for compatibility")
                override fun onRewardVideoCached() {
                    Timber.d("gromore reward onRewardVideoCached")
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    Timber.d("gromore reward onRewardVideoCached")
                }
            })
    }

    fun loadSuccess(
        activity: Activity,
        listener: RewardAdListener,
        rewardVideoAd: TTRewardVideoAd,
        adReportUtil: AdReportUtil,
    ) {
        // listener.load() fires before the interaction listener is attached and before the show
        // call.
        listener.load()
        rewardVideoAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Timber.d("gromore reward onAdShow")
                logGroMoreShow(
                    scene = "reward",
                    manager = rewardVideoAd.mediationManager,
                )
                adReportUtil.report(AdReportAction.SUCCESS)
            }

            override fun onAdVideoBarClick() {
                Timber.d("gromore reward onAdVideoBarClick")
                adReportUtil.report(AdReportAction.CLICK)
                listener.click()
            }

            override fun onAdClose() {
                Timber.d("gromore reward onAdClose")
                adReportUtil.report(AdReportAction.CLOSE)
                listener.close()
                // The mediation manager is destroyed after the listener is told of the close.
                rewardVideoAd.mediationManager?.destroy()
            }

            override fun onVideoComplete() {
                Timber.d("gromore reward onVideoComplete")
                listener.complete()
            }

            override fun onVideoError() {
                Timber.d("gromore reward onVideoError")
                // A playback error is passed on with code 0 and does not destroy the ad.
                listener.error(0, "onVideoError")
            }

            @Deprecated("Deprecated by Pangle SDK, keep for compatibility")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?,
            ) {
                Timber.d("gromore reward onRewardVerify")
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                Timber.d("gromore reward onRewardArrived isRewardValid=$isRewardValid")
                // The reward is granted only when the SDK marks it valid; an invalid arrival is
                // logged and nothing else happens.
                if (isRewardValid) {
                    listener.reward()
                }
            }

            override fun onSkippedVideo() {
                Timber.d("gromore reward onSkippedVideo")
            }
        })
        // Shown right after the interaction listener is set, so onAdShow and the later callbacks
        // reach it.
        rewardVideoAd.showRewardVideoAd(activity)
    }
}
