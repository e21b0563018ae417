/*
 * Loads and shows one Toutiao full-screen video ad per playAd call as an interstitial, reporting
 * each stage and passing outcomes to an InterstitialAdListener. Each call builds a Request that
 * checks the activity and SDK, registers for activity lifecycle callbacks, arms a load timeout and
 * asks the SDK to load. The cached callback then shows the ad, but only if the activity is still
 * in the foreground. SDK callbacks are moved to the main thread by onMain, and activity lifecycle
 * callbacks are delivered there, so the finished, showRequested, showed and paused flags are read
 * and written on that thread. finish() is the teardown: it cancels the timeout, unregisters the
 * callbacks and detaches the ad's listener, and once it has run, fail() and the interaction
 * callbacks do nothing.
 */
package com.dorrerix.adplatform.toutiao

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.InterstitialAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil
import timber.log.Timber

object ToutiaoInterstitialAd {
    private const val LOAD_TIMEOUT_MS = 15_000L

    /**
     * Returns as soon as start() has run or been posted to the main thread; results come back only
     * through listener.
     */
    fun playAd(
        activity: Activity,
        posId: String,
        adSlot: String,
        adId: String,
        listener: InterstitialAdListener
    ) = Request(activity, posId, adSlot, adId, listener).start()

    /**
     * One load-and-show attempt. It is both the SDK load listener and an activity lifecycle
     * observer, so it can fail when the host activity stops or is destroyed before the show is
     * requested.
     */
    private class Request(
        private val activity: Activity,
        private val posId: String,
        adSlot: String,
        adId: String,
        private val listener: InterstitialAdListener
    ) : TTAdNative.FullScreenVideoAdListener, Application.ActivityLifecycleCallbacks {
        private val handler = Handler(Looper.getMainLooper())
        // adId and adSlot are used only to tag the reports.
        private val report = AdReportUtil(AdPlatform.TT, adId, adSlot)
        // Holds the loaded or cached ad so finish() can detach its listener; finish() clears it.
        private var ad: TTFullScreenVideoAd? = null
        // Set just before showFullScreenVideoAd. After that, SDK errors, late load callbacks and
        // activity stops no longer fail the request.
        private var showRequested = false
        // Once true, fail() is a no-op and the interaction callbacks are ignored, so the listener
        // gets at most one error or dismiss in total.
        private var finished = false
        // Keeps SUCCESS and interstitialShowed to a single report even if the SDK calls onAdShow
        // more than once.
        private var showed = false
        // Tracked from lifecycle callbacks so the foreground check works for activities that are
        // not a LifecycleOwner.
        private var paused = false

        // Armed in start() for 15 000 ms. onFullScreenVideoCached cancels it once the show is
        // requested, so a slow cache only fails while nothing is on screen.
        private val timeout = Runnable { fail(-1, "Interstitial load timeout") }

        private val interactionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() = onMain {
                if (!finished && !showed) {
                    showed = true
                    report.report(AdReportAction.SUCCESS)
                    listener.interstitialShowed()
                }
            }

            // Every click is reported and forwarded until the request finishes.
            override fun onAdVideoBarClick() = onMain {
                if (!finished) {
                    report.report(AdReportAction.CLICK)
                    listener.interstitialClick()
                }
            }

            // finish() runs before interstitialDismiss, so any later fail, for example from
            // onActivityDestroyed, finds finished set and does nothing.
            override fun onAdClose() = onMain {
                if (!finished) {
                    report.report(AdReportAction.CLOSE)
                    finish()
                    listener.interstitialDismiss()
                }
            }

            override fun onVideoComplete() {
                Timber.d("toutiao interstitial video complete")
            }

            override fun onSkippedVideo() {
                Timber.d("toutiao interstitial skipped")
            }
        }

        // The checks run before callbacks are registered or the timeout is armed, so an early fail
        // leaves nothing pending. The finish() it calls still unregisters and releases, with ad
        // null.
        fun start() = onMain {
            if (activity.isFinishing || activity.isDestroyed) {
                fail(-1, "Activity is unavailable")
                return@onMain
            }
            if (posId.isBlank()) {
                fail(-1, "Interstitial posId is empty")
                return@onMain
            }
            if (!TTAdSdk.isSdkReady()) {
                fail(-1, "TTAdSdk is not ready")
                return@onMain
            }
            activity.application.registerActivityLifecycleCallbacks(this)
            handler.postDelayed(timeout, LOAD_TIMEOUT_MS)
            report.report(AdReportAction.REQUEST)
            Timber.d("toutiao interstitial request posId=%s", posId)
            // If the builder or loadFullScreenVideoAd throws, the request fails, and finish()
            // removes the timeout and callbacks registered just above.
            runCatching {
                val slot = AdSlot.Builder()
                    .setCodeId(posId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build()
                TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, this)
            }.onFailure { fail(-1, it.message ?: "Interstitial request failed") }
        }

        override fun onError(code: Int, message: String?) = onMain {
            // Errors arriving after the show was started are ignored.
            if (!showRequested) fail(code, message ?: "")
        }

        // Left empty; the work is done in the overload that receives the ad.
        @Deprecated("Deprecated by Pangle SDK, keep for compatibility")
        override fun onFullScreenVideoCached() {
        }

        // A load after finish only has its listener detached. Once the show is requested, a later
        // load is not stored, so ad keeps pointing at the shown one.
        override fun onFullScreenVideoAdLoad(value: TTFullScreenVideoAd?) = onMain {
            Timber.d("toutiao interstitial loaded")
            if (finished) {
                release(value)
            } else if (!showRequested) {
                ad = value
            }
        }

        override fun onFullScreenVideoCached(value: TTFullScreenVideoAd?) = onMain {
            if (finished) {
                release(value)
                return@onMain
            }
            if (showRequested) return@onMain
            val ad = value ?: run {
                fail(-1, "No interstitial ad")
                return@onMain
            }
            // Stored before the foreground check so that a fail below releases it through
            // finish().
            this.ad = ad
            // The paused flag covers any activity. A LifecycleOwner must also be at least RESUMED:
            // for example, one in STARTED after onPause fails here with code -1.
            val lifecycle = (activity as? LifecycleOwner)?.lifecycle
            if (activity.isFinishing || activity.isDestroyed || paused ||
                lifecycle != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                fail(-1, "Activity is not in foreground")
                return@onMain
            }
            // The listener is attached before the show so onAdShow is not missed. If the show
            // throws, showRequested is already true, but fail still runs because finished is
            // false.
            runCatching {
                ad.setFullScreenVideoAdInteractionListener(interactionListener)
                showRequested = true
                handler.removeCallbacks(timeout)
                ad.showFullScreenVideoAd(activity)
            }.onFailure { fail(-1, it.message ?: "Interstitial show failed") }
        }

        // SDK error codes pass through unchanged; failures detected here use -1.
        private fun fail(code: Int, message: String) {
            if (finished) return
            Timber.d("toutiao interstitial error code=%s message=%s", code, message)
            finish()
            listener.interstitialError(code, message)
        }

        fun finish() {
            finished = true
            handler.removeCallbacks(timeout)
            activity.application.unregisterActivityLifecycleCallbacks(this)
            // The local copy lets ad be cleared before release, so a second finish() releases
            // nothing.
            val ad = ad
            this.ad = null
            release(ad)
        }

        private fun release(value: TTFullScreenVideoAd?) {
            // Detaches the interaction listener so the ad no longer calls back into this request.
            runCatching {
                value?.setFullScreenVideoAdInteractionListener(null)
            }.onFailure { Timber.w(it, "toutiao interstitial detach listener failed") }
        }

        // Runs action inline on the main thread and otherwise posts it to the main handler.
        private fun onMain(action: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
        }

        override fun onActivityResumed(value: Activity) {
            if (value === activity) paused = false
        }

        override fun onActivityPaused(value: Activity) {
            if (value === activity) paused = true
        }

        override fun onActivityStopped(value: Activity) {
            // A stop after showRequested is not a failure. Before that point, the request fails
            // instead of showing into a stopped activity.
            if (value === activity && !showRequested) fail(-1, "Activity stopped before interstitial was ready")
        }

        override fun onActivityDestroyed(value: Activity) {
            // Fails at any stage; if the request has already finished, fail() returns at once.
            if (value === activity) fail(-1, "Activity destroyed")
        }

        override fun onActivityCreated(value: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(value: Activity) = Unit
        override fun onActivitySaveInstanceState(value: Activity, outState: Bundle) = Unit
    }

}
