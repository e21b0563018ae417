/*
 * Loads and shows one full-screen interstitial per playAd call, using a fresh Request that acts as
 * both the SDK load listener and an application-wide activity lifecycle observer. start checks its
 * preconditions on the main thread, registers the lifecycle callbacks, arms a timeout and asks the
 * SDK to load. onFullScreenVideoCached then shows the ad only if the activity is still in the
 * foreground. The flags finished, showed, paused and showRequested are changed on the main thread,
 * because SDK callbacks are routed through onMain. Both endings, fail and onAdClose, go through
 * finish, after which the guarded callbacks do nothing.
 */
package com.dorrerix.adplatform.gromore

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
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.InterstitialAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil
import timber.log.Timber

object GroMoreInterstitialAd {
    /**
     * If no cached ad has started showing within 15 seconds of start, the request fails.
     */
    private const val LOAD_TIMEOUT_MS = 15000L

    fun playAd(
        activity: Activity,
        posId: String,
        adSlot: String,
        adId: String,
        listener: InterstitialAdListener,
    ) {
        // The Request is not stored here; it stays reachable through the SDK listener, the
        // handler's timeout runnable and the lifecycle registration made in start.
        Request(
            activity = activity,
            posId = posId,
            adSlot = adSlot,
            adId = adId,
            listener = listener,
        ).start()
    }

    private class Request(
        private val activity: Activity,
        private val posId: String,
        adSlot: String,
        adId: String,
        val listener: InterstitialAdListener,
    ) : TTAdNative.FullScreenVideoAdListener, Application.ActivityLifecycleCallbacks {
        /**
         * Main-looper handler used both for the timeout and for moving work onto the main thread
         * in onMain.
         */
        private val handler = Handler(Looper.getMainLooper())
        val report = AdReportUtil("gromore", adId, adSlot, "")
        var ad: TTFullScreenVideoAd? = null
        var finished = false
        var showed = false
        private var paused = false
        /**
         * Set just before showFullScreenVideoAd. After that, load errors, activity stops and late
         * loads no longer fail the request or replace the ad.
         */
        private var showRequested = false
        /**
         * Posted on the main handler, so it runs on the main thread; fail ignores it if the
         * request has already finished.
         */
        private val timeout = Runnable {
            fail(-1, "Interstitial load timeout")
        }

        private val interactionListener =
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    onMain {
                        // Guards against a repeated onAdShow, so SUCCESS is reported and
                        // interstitialShowed is called once per request.
                        if (finished || showed) return@onMain
                        showed = true
                        logGroMoreShow(scene = "interstitial", manager = ad?.mediationManager)
                        report.report(AdReportAction.SUCCESS)
                        listener.interstitialShowed()
                    }
                }

                override fun onAdVideoBarClick() {
                    onMain {
                        if (finished) return@onMain
                        report.report(AdReportAction.CLICK)
                        listener.interstitialClick()
                    }
                }

                override fun onAdClose() {
                    onMain {
                        // finish runs before interstitialDismiss, so the ad is destroyed and the
                        // callbacks unregistered before the listener hears of it, and later SDK
                        // callbacks are ignored.
                        if (finished) return@onMain
                        report.report(AdReportAction.CLOSE)
                        finish()
                        listener.interstitialDismiss()
                    }
                }

                override fun onVideoComplete() {
                    Timber.d("gromore interstitial video complete")
                }

                override fun onSkippedVideo() {
                    Timber.d("gromore interstitial skipped")
                }
            }

        fun start() {
            onMain {
                // Each failed precondition returns before the lifecycle callbacks are registered
                // or the timeout is armed.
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

                // Registered before loading so that a pause, stop or destroy during the load is
                // seen.
                activity.application.registerActivityLifecycleCallbacks(this)
                // Armed before the load call; if the call throws, the catch goes through fail,
                // which removes the timeout again.
                handler.postDelayed(timeout, LOAD_TIMEOUT_MS)
                report.report(AdReportAction.REQUEST)
                Timber.d("gromore interstitial request posId=%s", posId)
                try {
                    val adSlot = AdSlot.Builder()
                        .setCodeId(posId)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build()
                    TTAdSdk.getAdManager().createAdNative(activity)
                        .loadFullScreenVideoAd(adSlot, this)
                } catch (throwable: Throwable) {
                    fail(-1, throwable.message ?: "Interstitial request failed")
                }
            }
        }

        /**
         * Once show has been requested, load errors are ignored and the request stays open until
         * the ad closes.
         */
        override fun onError(code: Int, message: String?) {
            onMain {
                if (!showRequested) {
                    fail(code, message ?: "")
                }
            }
        }

        /**
         * Loading only stores the ad; showing waits for onFullScreenVideoCached. An ad that
         * arrives after a timeout or error is destroyed at once.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            onMain {
                Timber.d("gromore interstitial loaded")
                if (finished) {
                    release(ad)
                    return@onMain
                }
                if (!showRequested) {
                    this.ad = ad
                }
            }
        }

        @Deprecated("Deprecated by Pangle SDK, keep for compatibility")
        override fun onFullScreenVideoCached() {
        }

        /**
         * Main show path: the cached ad is shown here if the request is still live and the
         * activity is in front.
         */
        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            onMain {
                if (finished) {
                    release(ad)
                    return@onMain
                }
                if (showRequested) {
                    return@onMain
                }
                if (ad == null) {
                    fail(-1, "No interstitial ad")
                    return@onMain
                }

                this.ad = ad
                // A LifecycleOwner activity must be at least RESUMED; one in STARTED fails
                // isAtLeast(RESUMED) and ends the request. Other activities are checked only by
                // isFinishing, isDestroyed and the paused flag.
                val lifecycleOwner = activity as? LifecycleOwner
                val lifecycle = lifecycleOwner?.lifecycle
                if (
                    activity.isFinishing ||
                    activity.isDestroyed ||
                    paused ||
                    (lifecycle != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                ) {
                    fail(-1, "Activity is not in foreground")
                    return@onMain
                }

                try {
                    val manager = ad.mediationManager
                    // A missing or not-ready mediation manager fails the request, and finish
                    // destroys the stored ad.
                    if (manager == null || !manager.isReady) {
                        fail(-1, "GroMore interstitial is not ready")
                        return@onMain
                    }
                    ad.setFullScreenVideoAdInteractionListener(interactionListener)
                    // The timeout is removed before the show starts, so a video playing past 15
                    // seconds does not fail the request.
                    showRequested = true
                    handler.removeCallbacks(timeout)
                    ad.showFullScreenVideoAd(activity)
                } catch (throwable: Throwable) {
                    fail(-1, throwable.message ?: "Interstitial show failed")
                }
            }
        }

        /**
         * Does nothing once the request is finished, so only the first failure reaches
         * interstitialError.
         */
        private fun fail(code: Int, message: String) {
            if (finished) return
            Timber.d("gromore interstitial error code=%s message=%s", code, message)
            finish()
            listener.interstitialError(code, message)
        }

        /**
         * The ad field is cleared before release, so the destroyed ad is no longer held by the
         * request.
         */
        fun finish() {
            finished = true
            handler.removeCallbacks(timeout)
            activity.application.unregisterActivityLifecycleCallbacks(this)
            val loadedAd = ad
            ad = null
            release(loadedAd)
        }

        /**
         * Destroy errors are only logged, so cleanup does not throw into fail or finish.
         */
        private fun release(value: TTFullScreenVideoAd?) {
            try {
                value?.mediationManager?.destroy()
            } catch (throwable: Throwable) {
                Timber.w(throwable, "gromore interstitial destroy failed")
            }
        }

        /**
         * Runs inline when already on the main thread; otherwise it posts to the main handler, so
         * the action runs later.
         */
        private fun onMain(action: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action()
            } else {
                handler.post { action() }
            }
        }

        /**
         * A stop before the show is requested fails the request; once showRequested is set, stops
         * are ignored.
         */
        override fun onActivityStopped(stoppedActivity: Activity) {
            if (stoppedActivity == activity && !showRequested) {
                fail(-1, "Activity stopped before interstitial was ready")
            }
        }

        override fun onActivityResumed(resumedActivity: Activity) {
            if (resumedActivity == activity) paused = false
        }

        /**
         * This flag is read in onFullScreenVideoCached to refuse showing while the activity is
         * paused.
         */
        override fun onActivityPaused(pausedActivity: Activity) {
            if (pausedActivity == activity) paused = true
        }

        /**
         * Fails even after the show is requested; if the request has already finished, fail
         * returns at once.
         */
        override fun onActivityDestroyed(destroyedActivity: Activity) {
            if (destroyedActivity == activity) {
                fail(-1, "Activity destroyed")
            }
        }

        override fun onActivityStarted(startedActivity: Activity) = Unit
        override fun onActivityCreated(createdActivity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivitySaveInstanceState(savedActivity: Activity, outState: Bundle) = Unit
    }
}
