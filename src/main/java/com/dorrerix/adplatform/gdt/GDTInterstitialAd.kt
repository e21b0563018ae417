/*
 * Loads and shows one GDT full-screen interstitial per playAd call, and turns the SDK callbacks
 * into InterstitialAdListener events and report actions. Each call builds a Request that listens
 * to the ad and also watches the host activity through application-wide lifecycle callbacks. start
 * validates the input and begins loading under a timeout. onADReceive shows the ad only if the
 * activity is in the foreground, exposure stops the timeout and reports success, and a close or
 * any failure ends the request. The finished flag lets fail and finish take effect once, so the
 * listener gets at most one of interstitialError or interstitialDismiss.
 */
package com.dorrerix.adplatform.gdt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.InterstitialAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil
import timber.log.Timber

object GDTInterstitialAd {

    /**
     * One budget covers both load and show. It is cancelled only on open, exposure or finish, so
     * an ad that loads but never opens still fails after 15 s.
     */
    private const val LOAD_TIMEOUT_MS = 15000L

    fun playAd(
        activity: Activity,
        posId: String,
        adSlot: String,
        adId: String,
        listener: InterstitialAdListener,
    ) {
        // The Request is not kept by the caller. After start it stays reachable through the
        // registered lifecycle callbacks and the pending timeout until finish removes both.
        Request(activity, posId, adSlot, adId, listener).start()
    }

    /**
     * Holds the state of one ad attempt. SDK callbacks are routed through onMain, and Android
     * delivers activity lifecycle callbacks on the main thread, so these fields are only touched
     * on that thread.
     */
    private class Request(
        private val activity: Activity,
        private val posId: String,
        adSlot: String,
        adId: String,
        private val listener: InterstitialAdListener,
    ) : UnifiedInterstitialADListener, Application.ActivityLifecycleCallbacks {

        private val handler = Handler(Looper.getMainLooper())
        private val report = AdReportUtil(AdPlatform.GDT, adId, adSlot)
        private var ad: UnifiedInterstitialAD? = null
        /**
         * Set once, by finish. Each SDK callback checks it first, so nothing reaches the listener
         * after an error or a close.
         */
        private var finished = false
        /**
         * Tracks pause and resume of this activity only. A load that arrives while the activity is
         * paused fails instead of showing.
         */
        private var paused = false
        /**
         * Becomes true just before showFullScreenAD is called. It gates open, exposure, click and
         * close, and after it is set onActivityStopped no longer fails the request.
         */
        private var showRequested = false
        /**
         * Makes SUCCESS and interstitialShowed fire once, even if exposure is reported again.
         */
        private var showed = false

        /**
         * Posted on the main handler, so it runs on the main thread. If the request has already
         * finished, fail ignores it.
         */
        private val timeout = Runnable {
            fail(-1, "Interstitial load or show timeout")
        }

        /**
         * Callbacks and the timeout are set up before the SDK object is created, so a throw or an
         * early callback is still cleaned up by fail. The two checks before that fail without
         * registering anything.
         */
        fun start() {
            onMain {
                if (activity.isFinishing || activity.isDestroyed) {
                    fail(-1, "Activity is unavailable")
                    return@onMain
                }
                if (posId.isBlank()) {
                    fail(-1, "Interstitial posId is empty")
                    return@onMain
                }
                activity.application.registerActivityLifecycleCallbacks(this)
                handler.postDelayed(timeout, LOAD_TIMEOUT_MS)
                report.report(AdReportAction.REQUEST)
                try {
                    // The constructor or loadFullScreenAD may throw. The catch turns that into a
                    // single interstitialError.
                    ad = UnifiedInterstitialAD(activity, posId, this)
                    ad?.loadFullScreenAD()
                } catch (error: Throwable) {
                    fail(-1, error.message ?: "Interstitial request failed")
                }
            }
        }

        /**
         * Shows the ad only if the activity is not finishing, not destroyed and not paused, and,
         * when it is a LifecycleOwner, at least RESUMED. An activity that is not a LifecycleOwner
         * relies on the paused flag alone. The showRequested check blocks a second show if this
         * callback repeats.
         */
        override fun onADReceive() {
            onMain {
                if (finished || showRequested) return@onMain
                val lifecycleOwner = activity as? LifecycleOwner
                val lifecycle = lifecycleOwner?.lifecycle
                if (activity.isFinishing || activity.isDestroyed || paused ||
                    (lifecycle != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                ) {
                    fail(-1, "Activity is not in foreground")
                    return@onMain
                }
                try {
                    val loadedAd = ad
                    if (loadedAd == null || !loadedAd.isValid) {
                        fail(-1, "Interstitial ad is invalid")
                        return@onMain
                    }
                    // Set before the show call, so callbacks fired during showFullScreenAD pass
                    // their showRequested checks.
                    showRequested = true
                    loadedAd.showFullScreenAD(activity)
                } catch (error: Throwable) {
                    fail(-1, error.message ?: "Interstitial show failed")
                }
            }
        }

        /**
         * Opening only stops the timeout. Success is reported later, on exposure.
         */
        override fun onADOpened() {
            onMain {
                if (finished || !showRequested) return@onMain
                handler.removeCallbacks(timeout)
            }
        }

        override fun onADExposure() {
            onMain {
                if (finished || !showRequested || showed) return@onMain
                showed = true
                handler.removeCallbacks(timeout)
                report.report(AdReportAction.SUCCESS)
                listener.interstitialShowed()
            }
        }

        override fun onADLeftApplication() = Unit

        override fun onADClicked() {
            onMain {
                if (finished || !showRequested) return@onMain
                report.report(AdReportAction.CLICK)
                listener.interstitialClick()
            }
        }

        /**
         * finish runs before interstitialDismiss, so any fail that comes later, such as
         * onActivityDestroyed, is ignored.
         */
        override fun onADClosed() {
            onMain {
                if (finished || !showRequested) return@onMain
                report.report(AdReportAction.CLOSE)
                finish()
                listener.interstitialDismiss()
            }
        }

        /**
         * A null error still fails, with code -1 and a default message.
         */
        override fun onNoAD(error: AdError?) {
            onMain {
                fail(error?.errorCode ?: -1, error?.errorMsg ?: "Interstitial ad failed")
            }
        }

        override fun onVideoCached() = Unit

        override fun onRenderSuccess() = Unit

        override fun onRenderFail() {
            onMain {
                fail(-1, "Interstitial render failed")
            }
        }

        /**
         * Only the first call logs, cleans up and calls interstitialError. Every later call,
         * including the timeout, returns at once.
         */
        private fun fail(code: Int, message: String) {
            if (finished) return
            Timber.d("gdt interstitial error code=%s message=%s", code, message)
            finish()
            listener.interstitialError(code, message)
        }

        /**
         * ad is cleared before destroy so no later path can reach the destroyed object. Errors
         * from destroy are only logged, so the listener call that follows still runs.
         */
        private fun finish() {
            finished = true
            handler.removeCallbacks(timeout)
            activity.application.unregisterActivityLifecycleCallbacks(this)
            val interstitialAd = ad
            ad = null
            try {
                interstitialAd?.destroy()
            } catch (error: Throwable) {
                Timber.w(error, "gdt interstitial destroy failed")
            }
        }

        /**
         * Runs the action inline on the main thread and otherwise posts it to the main handler.
         */
        private fun onMain(action: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action()
            } else {
                handler.post(action)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityResumed(activity: Activity) {
            if (activity === this.activity) {
                paused = false
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity === this.activity) {
                paused = true
            }
        }

        /**
         * Leaving the foreground before the show is requested counts as a failure. After that,
         * stopping is ignored.
         */
        override fun onActivityStopped(activity: Activity) {
            if (activity === this.activity && !showRequested) {
                fail(-1, "Activity stopped before interstitial was ready")
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        /**
         * Destruction of this activity ends the request even after the ad was shown. fail does
         * nothing if the request had already finished.
         */
        override fun onActivityDestroyed(activity: Activity) {
            if (activity === this.activity) {
                fail(-1, "Activity destroyed")
            }
        }
    }
}
