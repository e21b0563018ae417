/*
 * Loads a Toutiao reward video for one placement and shows it as soon as the SDK delivers the ad.
 * It turns SDK callbacks into RewardAdListener calls and reports request, show, click and close
 * through AdReportUtil. The object keeps no state between calls: each playAd builds its own
 * reporter and anonymous listeners, and loadSuccess attaches the interaction listener and then
 * starts playback. listener.reward() is called only when the SDK marks the reward valid.
 */
package com.dorrerix.adplatform.toutiao

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.PlatformRewardAd
import com.dorrerix.base.ad.RewardAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil
import timber.log.Timber

object ToutiaoRewordAd : PlatformRewardAd {
    override fun playAd(
        activity: Activity,
        posId: String,
        adSlot: String,
        adId: String,
        listener: RewardAdListener
    ) {
        // Built from the adSlot parameter before the local val below reuses that name for the
        // AdSlot request.
        val adReportUtil = AdReportUtil(AdPlatform.TT, adId, adSlot)
        adReportUtil.report(AdReportAction.REQUEST)
        val adSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot,
            object : TTAdNative.RewardVideoAdListener {
                // Load failures pass the SDK code through; a null message becomes an empty string.
                override fun onError(code: Int, message: String?) {
                    Timber.d("toutiaoad reward onError")
                    listener.error(code, message ?: "")
                }

                @Deprecated("Deprecated by Pangle SDK, keep for compatibility")
                override fun onRewardVideoCached() {
                    Timber.d("toutiaoad onRewardVideoCached")
                }

                // Playback starts from this callback, while both cached callbacks only log. A null
                // ad is dropped without any listener call.
                override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                    Timber.d("toutiaoad onRewardVideoAdLoad")
                    ttRewardVideoAd?.let { loadSuccess(activity, listener, it, adReportUtil) }
                }

                override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                    Timber.d("toutiaoad onRewardVideoCached")
                }
            })
    }

    private fun loadSuccess(
        activity: Activity,
        listener: RewardAdListener,
        ttRewardVideoAd: TTRewardVideoAd,
        adReportUtil: AdReportUtil
    ) {
        // load() is signalled before the interaction listener is attached and before the show.
        listener.load()
        // Attached before showRewardVideoAd so that onAdShow and every later callback reach this
        // listener.
        ttRewardVideoAd.setRewardAdInteractionListener(object :
            TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Timber.d("toutiaoad reward onAdShow")
                adReportUtil.report(AdReportAction.SUCCESS)
            }

            override fun onAdVideoBarClick() {
                Timber.d("toutiaoad reward onAdVideoBarClick")
                adReportUtil.report(AdReportAction.CLICK)
                listener.click()
            }

            override fun onAdClose() {
                Timber.d("toutiaoad reward onAdClose")
                adReportUtil.report(AdReportAction.CLOSE)
                listener.close()
            }

            override fun onVideoComplete() {
                Timber.d("toutiaoad reward onVideoComplete")
                listener.complete()
            }

            // Playback errors use code 0, while load errors carry the SDK code.
            override fun onVideoError() {
                Timber.d("toutiaoad reward onVideoError")
                listener.error(0, "onVideoError")
            }

            // Kept as a log only; the reward is granted from onRewardArrived.
            @Deprecated("Deprecated by Pangle SDK, keep for compatibility")
            override fun onRewardVerify(
                isRewardValid: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
                Timber.d("toutiaoad reward onRewardVerify")
            }

            // Only a valid reward reaches listener.reward(); an invalid one is only logged, and
            // rewardType and extraInfo are not used.
            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                Timber.d("toutiaoad reward onRewardArrived isRewardValid=%s", isRewardValid)
                if (isRewardValid) {
                    listener.reward()
                }
            }

            override fun onSkippedVideo() {
                Timber.d("toutiaoad reward onSkippedVideo")
            }
        })


        // Starts playback in the activity passed to playAd, on whichever thread delivered
        // onRewardVideoAdLoad.
        ttRewardVideoAd.showRewardVideoAd(activity)

    }
}
