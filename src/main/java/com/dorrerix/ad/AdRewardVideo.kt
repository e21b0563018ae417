/*
 * Loads and immediately shows a rewarded video ad from one of two ad SDKs. Each SDK's reward,
 * close and error events are forwarded to lambdas supplied by the caller, and those lambdas
 * default to no-ops. playGDT creates a RewardVideoAD and shows it from its own onADLoad callback.
 * playToutiao requests the ad through TTAdNative and attaches an interaction listener before
 * showing it.
 */
package com.dorrerix.ad

import android.app.Activity
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.dorrerix.base.utils.toast

/**
 * Holds no state, so each call builds fresh SDK objects and listeners.
 */
object AdRewardVideo {

    /**
     * Returns once loadAD is issued; the ad appears later, inside onADLoad.
     */
    fun playGDT(
        activity: Activity,
        posId: String,
        error: (Int, String) -> Unit = { _,_ ->},
        reward: () -> Unit = {},
        close: () -> Unit = {},
    ) {
        // Declared before the listener so onADLoad can reach the ad created further down. loadAD
        // runs only after that assignment.
        var rewardVideoAD: RewardVideoAD? = null

        val listener = object : RewardVideoADListener {
            override fun onADLoad() {
                // hasShown is checked before expiry, so an ad that was already shown gets a toast
                // rather than a second showAD.
                rewardVideoAD?.let {
                    if (it.hasShown()) {
                        // 此条广告已经展示过，请再次请求广告后进行广告展示！
                        activity.toast("此条广告已经展示过，请再次请求广告后进行广告展示！")
                        return
                    }
                    // The ad is shown only while more than one second remains before
                    // expireTimestamp. For example, with an expiry of 10000, the ad shows at
                    // elapsedRealtime 8999, but at 9000 the expired toast appears.
                    if (SystemClock.elapsedRealtime() < it.expireTimestamp - 1000) {
                        it.showAD()
                    } else {
                        // 激励视频广告已过期，请再次请求广告后进行广告展示！
                        activity.toast("激励视频广告已过期，请再次请求广告后进行广告展示！")
                    }
                }
            }

            override fun onADShow() {

            }

            override fun onADExpose() {

            }

            override fun onReward() {
                reward()
            }

            override fun onADClick() {

            }

            override fun onVideoComplete() {

            }

            override fun onADClose() {
                close()
            }

            override fun onError(p0: AdError?) {
                // A null AdError reaches the caller as code 0 with an empty message.
                error(p0?.errorCode?:0, p0?.errorMsg?:"")
            }

            override fun onVideoCached() {

            }

        }

        rewardVideoAD = RewardVideoAD(activity,posId, listener)
        rewardVideoAD.loadAD()
    }

    /**
     * Also returns before the ad loads; showing happens in onRewardVideoAdLoad.
     */
    fun playToutiao(
        activity: Activity,
        posId: String,
        error: (Int, String) -> Unit = { _,_ ->},
        reward: () -> Unit = {},
        close: () -> Unit = {},
    ) {
        val tt = TTAdSdk.getAdManager().createAdNative(activity)
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(posId) //广告位id
            .setExpressViewAcceptedSize(500f, 500f) //期望模板广告view的size,单位dp
            .setOrientation(activity.resources.configuration.orientation) //期望视频的播放方向
            .build()
        //请求广告，对请求回调的广告作渲染处理
        tt.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                // A null message is passed on as an empty string.
                error(code, message?:"")
            }

            override fun onRewardVideoCached() {}
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // If the SDK delivers a null ad, nothing is shown and none of the caller's lambdas
                // run.
                ad?.let {
                    it.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {}
                        override fun onAdVideoBarClick() {}
                        override fun onAdClose() {
                            close()
                        }

                        override fun onVideoComplete() {}

                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?) {
                            // Only verified rewards call reward. The amount and name are not
                            // passed on.
                            if (rewardVerify) {
                                reward()
                            }
                        }
                        override fun onSkippedVideo() {}
                        override fun onVideoError() {
                            // Playback failures use the same error lambda as load failures, with
                            // code 0 and a fixed message.
                            error(0,"onVideoError")
                        }
                    })
                    //在获取到广告后展示
                    it.showRewardVideoAd(activity)
                }
            }
        })
    }
}
