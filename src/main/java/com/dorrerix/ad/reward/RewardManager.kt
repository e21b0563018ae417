/*
 * Runs a rewarded-ad flow: it takes ad entries, either passed in or fetched from the server by
 * key, and tries them one at a time from a queue. It reports to one callback whether the user
 * earned a reward. The class is its own listener: an error moves on to the next ad, close ends the
 * flow, and reward sets the flag that finishFlow reports.
 */
package com.dorrerix.ad.reward

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.entity.BaseAdEntity
import com.dorrerix.base.ad.RewardAdListener
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network

/**
 * zh-CN: 激励广告全流程管理（按 placement 拉取配置并顺序播放）。
 */
class RewardManager : RewardAdListener {

    /**
     * Consumed front to back, and replaced each time a flow starts.
     */
    private var mAdQueue: ArrayDeque<BaseAdEntity> = ArrayDeque()
    private var userEarnReward = false
    /**
     * Set to null after its first call, so later listener events cannot report twice.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null
    var activity: ComponentActivity? = null

    fun showRewardAdWithKey(
        activity: ComponentActivity,
        adKey: String,
        onFinished: (Boolean) -> Unit
    ) {
        this.activity = activity
        this.resultCallback = onFinished
        this.userEarnReward = false

        activity.lifecycleScope.launchSafe(
            onError = { finishFlow(false) }
        ) {
            val url = "${Network.baseUrl}/base/ad/$adKey/list"
            // The server may answer with a single ad object instead of a list
            val adList = try {
                Network.get<List<BaseAdEntity>>(url = url)
            } catch (e: Exception) {
                // If parsing as a list fails, the same URL is requested again as a single object;
                // a failure there reaches onError, which reports false.
                listOf(Network.get<BaseAdEntity>(url = url))
            }
            if (adList.isNotEmpty()) {
                mAdQueue = ArrayDeque(adList)
                showNextAd()
            } else {
                finishFlow(false)
            }
        }
    }

    fun showRewardAd(
        activity: ComponentActivity,
        list: List<BaseAdEntity>,
        onFinished: (Boolean) -> Unit
    ) {
        this.activity = activity
        this.resultCallback = onFinished
        this.userEarnReward = false

        if (list.isEmpty()) {
            finishFlow(false)
            return
        }
        mAdQueue = ArrayDeque(list)
        showNextAd()
    }

    private fun showNextAd() {
        if (mAdQueue.isEmpty()) {
            finishFlow(userEarnReward)
            return
        }

        val ad = mAdQueue.removeFirst()
        // A rejected platform goes through error(), so the next queued ad is tried, or the flow
        // ends with false.
        if (!AdManager.acceptsPlatform(ad.adPlatform)) {
            DorrerixLog.log("skip reward platform=${ad.adPlatform}", true)
            error(-1, "platform disabled")
            return
        }
        val currentActivity = activity
        if (currentActivity == null) {
            finishFlow(userEarnReward)
            return
        }
        // This manager is passed as the listener, so the callbacks below drive what happens next.
        AdRewardUtil(
            currentActivity,
            ad.unitId,
            ad.adSlot,
            ad.id,
            this
        ).play(ad.adPlatform)
    }

    override fun reward() {
        userEarnReward = true
    }

    override fun load() {}

    override fun click() {}

    override fun close() {
        finishFlow(userEarnReward)
    }

    override fun complete() {}

    /**
     * With ads [A, B], a failure of A plays B; a failure of B reports false.
     */
    override fun error(code: Int, message: String) {
        if (mAdQueue.isEmpty()) {
            finishFlow(false)
        } else {
            showNextAd()
        }
    }

    private fun finishFlow(success: Boolean) {
        resultCallback?.invoke(success)
        resultCallback = null
        userEarnReward = false
        mAdQueue.clear()
    }
}
