/*
 * Shows interstitial ads for an activity by trying the entries of a list in order until one is
 * dismissed or the list runs out. Both entry points store the activity and the finish callback,
 * fill the queue and call showNextAd. Each AdInterUtil reports back through this listener: an
 * error moves on to the next queued entry, and a dismissal ends the run. Because the state lives
 * in fields, starting a new run replaces the previous callback and queue.
 */
package com.dorrerix.ad.inter

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.entity.BaseAdEntity
import com.dorrerix.base.ad.InterstitialAdListener
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import kotlin.collections.ArrayDeque

/**
 * 插屏广告：先调后台列表，再尝试展示列表中的广告
 */
class InterAdManager : InterstitialAdListener {

    var activity: ComponentActivity? = null
    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Entries are taken from the front, and finishFlow empties the queue.
     */
    private var mAdQueue = ArrayDeque<BaseAdEntity>()

    /**
     * 按广告位 key 拉取后台列表后展示插屏。
     * [onFinished] 仅在插屏关闭、本轮无广告可展示、或拉取/展示异常结束时回调；多条广告为连续展示，**不会**在每条失败时提前调用。
     */
    fun showInterAdWithKey(
        activity: ComponentActivity,
        adKey: String,
        onFinished: (Boolean) -> Unit
    ) {
        this.activity = activity
        this.resultCallback = onFinished
        activity.lifecycleScope.launchSafe(
            onError = { finishFlow(false) }
        ) {
            val url = Network.baseUrl + "/base/ad/" + adKey + "/list"
            // GET 拉取列表失败时改用 POST 拉取单条广告
            val list = try {
                Network.get<List<BaseAdEntity>>(url)
            } catch (e: Exception) {
                listOf(Network.post<BaseAdEntity>(url))
            }
            if (list.isNotEmpty()) {
                mAdQueue = ArrayDeque(list)
                showNextAd()
            } else {
                finishFlow(false)
            }
        }
    }

    /**
     * 使用已拉取的广告列表展示插屏。
     * [onFinished] 仅在插屏关闭或无可用广告时回调；多条广告连续展示过程中不会回调。
     */
    fun showInterAd(
        activity: ComponentActivity,
        list: List<BaseAdEntity>,
        onFinished: (Boolean) -> Unit
    ) {
        this.activity = activity
        this.resultCallback = onFinished
        if (list.isEmpty()) {
            finishFlow(false)
            return
        }
        mAdQueue = ArrayDeque(list)
        showNextAd()
    }

    private fun showNextAd() {
        // removeFirst throws on an empty queue, so every caller checks for emptiness first.
        val entity = mAdQueue.removeFirst()
        if (!AdManager.acceptsPlatform(entity.adPlatform)) {
            DorrerixLog.log("skip interstitial platform=${entity.adPlatform}", true)
            // A disabled platform is treated like a load failure. For a queue [A disabled, B], A
            // is skipped and B is played.
            interstitialError(-1, "platform disabled")
            return
        }
        val act = activity
        if (act == null) {
            finishFlow(false)
            return
        }
        val interAdUtil = AdInterUtil(
            act,
            entity.unitId,
            entity.adSlot,
            entity.id,
            this
        )
        // The outcome arrives later through the listener methods below.
        interAdUtil.play(entity.adPlatform)
    }

    private fun finishFlow(success: Boolean) {
        // Clearing the callback makes it fire at most once per run, even if more listener events
        // arrive.
        resultCallback?.invoke(success)
        resultCallback = null
        mAdQueue.clear()
    }

    override fun interstitialClick() {}

    override fun interstitialShowed() {}

    override fun interstitialDismiss() {
        finishFlow(true)
    }

    override fun interstitialError(code: Int, message: String) {
        // The run reports false only after every queued entry has failed.
        if (mAdQueue.isEmpty()) {
            finishFlow(false)
        } else {
            showNextAd()
        }
    }
}
