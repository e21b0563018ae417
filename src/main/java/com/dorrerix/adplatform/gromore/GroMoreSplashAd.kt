/*
 * Loads a full-screen splash ad through the CSJ/GroMore SDK and shows it in a container the caller
 * supplies. playAd builds an ad slot sized to the container and starts the load. A successful load
 * is only logged; once rendering succeeds, renderSuccess attaches the splash view and wires the
 * show, click and close callbacks. Load and render failures reach the SplashAdListener as error,
 * and a null rendered ad as noAd. A show reports and calls success; a close reports and calls
 * finish.
 */
package com.dorrerix.adplatform.gromore

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.PlatformSplashAd
import com.dorrerix.base.ad.SplashAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil

import timber.log.Timber

/**
 *
 * 开屏广告是应用在启动时展示的广告，通常为全屏广告
 */
object GroMoreSplashAd : PlatformSplashAd {
    /**
     * Platform tag given to each AdReportUtil this object creates.
     */
    private const val PLATFORM = "gromore"

    override fun playAd(
        activity: Activity,
        posId: String,
        adContainer: ViewGroup,
        listener: SplashAdListener,
    ) {
        val ttAdManager = TTAdSdk.getAdManager()
        val ttAdNative: TTAdNative = ttAdManager.createAdNative(activity)

        // Queued on the container so its width and height are read on the UI thread after pending
        // layout, when they are normally measured rather than zero.
        adContainer.post {
            Timber.d("gromore splash playAd")
            // The image size is passed in pixels, and the express view size in dp through px2dip.
            val adSlot = AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adContainer.width, adContainer.height)
                .setExpressViewAcceptedSize(
                    px2dip(activity, adContainer.width),
                    px2dip(activity, adContainer.height),
                )
                .build()
            ttAdNative.loadSplashAd(
                adSlot,
                object : TTAdNative.CSJSplashAdListener {
                    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                        Timber.d("gromore splash onSplashRenderSuccess")

                        // A render callback with no ad is treated as no fill rather than as an
                        // error.
                        if (csjSplashAd == null) {
                            listener.noAd()
                            return
                        }

                        renderSuccess(activity, adContainer, csjSplashAd, listener)
                    }

                    override fun onSplashRenderFail(
                        csjSplashAd: CSJSplashAd?,
                        csjAdError: CSJAdError?,
                    ) {
                        Timber.d(
                            "gromore splash onSplashRenderFail code: ${csjAdError?.code}, " +
                                "message: ${csjAdError?.msg}",
                        )
                        // A null error is reported as code 0 with an empty message.
                        listener.error(csjAdError?.code ?: 0, csjAdError?.msg ?: "")
                    }

                    // Nothing is shown or reported here; the caller hears back only after
                    // rendering, through the render callbacks.
                    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                        Timber.d("gromore splash onSplashLoadSuccess")
                    }

                    override fun onSplashLoadFail(csjAdError: CSJAdError?) {
                        Timber.d(
                            "gromore splash onSplashLoadFail code: ${csjAdError?.code}, " +
                                "message: ${csjAdError?.msg}",
                        )
                        listener.error(csjAdError?.code ?: 0, csjAdError?.msg ?: "")
                    }
                },
                // 加载超时时间（毫秒）
                5000,
            )
        }
    }

    private fun renderSuccess(
        activity: Activity,
        adContainer: ViewGroup,
        csjSplashAd: CSJSplashAd,
        listener: SplashAdListener,
    ) {
        val splashView = csjSplashAd.splashView
        // When the activity is finishing, the view is not attached and no listener is set, so the
        // caller gets neither success nor finish for this ad.
        if (!activity.isFinishing) {
            // Clears earlier children so the splash view is the container's only content.
            adContainer.removeAllViews()
            adContainer.addView(splashView)

            // One report helper per rendered ad, shared by the show, click and close callbacks.
            val adReportUtil = AdReportUtil(PLATFORM, posId = "")
            csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(ad: CSJSplashAd?) {
                    Timber.d("gromore splash onSplashAdShow")
                    logGroMoreShow("splash", ad?.mediationManager)
                    adReportUtil.report(AdReportAction.SUCCESS)
                    listener.success()
                }

                override fun onSplashAdClick(ad: CSJSplashAd?) {
                    Timber.d("gromore splash onSplashAdClick")
                    adReportUtil.report(AdReportAction.CLICK)
                }

                override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                    Timber.d("gromore splash onSplashAdClose")
                    adReportUtil.report(AdReportAction.CLOSE)
                    // finish is sent only on close, after the close report.
                    listener.finish()
                }
            })
        }
    }

    /**
     * Converts pixels to dp by dividing by screen density and adding 0.5, and a density of 0 or
     * below counts as 1. For example, 1080 px at density 3.0 gives 360.5, and at density 0 gives
     * 1080.5.
     */
    private fun px2dip(context: Context, pxValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return (pxValue / (if (scale <= 0) 1f else scale) + 0.5f)
    }
}
