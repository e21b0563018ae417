/*
 * Loads a splash ad through the ad SDK into a caller-supplied container and reports the outcome to
 * a SplashAdListener. playAd builds an ad slot sized from the container and asks the SDK to load
 * it. The SDK then calls back on load and render. Only a successful render hands the ad to
 * renderSuccess, which puts its view in the container and attaches show and click reporting. Load
 * and render failures go to listener.error, and a load success on its own only logs.
 */
package com.dorrerix.adplatform.toutiao

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.PlatformSplashAd
import com.dorrerix.base.ad.SplashAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil

import timber.log.Timber

object ToutiaoSplashAd : PlatformSplashAd {

    override fun playAd(
        activity: Activity,
        posId: String,
        adContainer: ViewGroup,
        listener: SplashAdListener
    ) {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // Slot building waits in the view's message queue until after a pending layout pass, so
        // the width and height read below are the measured size rather than 0.
        adContainer.post {
            Timber.d("toutiaoad playAd")
            // Image size is given in raw pixels, while the express view size goes through px2dip.
            // The 5000 passed after the listener is the load time limit.
            val adSlot = AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adContainer.width, adContainer.height)
                .setExpressViewAcceptedSize(
                    px2dip(
                        activity,
                        adContainer.width
                    ), px2dip(
                        activity, adContainer.height
                    )
                )
                .build()
            mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(p0: CSJSplashAd?) {
                    Timber.d("toutiaoad onSplashLoadSuccess")
                }

                override fun onSplashLoadFail(p0: CSJAdError?) {
                    Timber.d("toutiaoad onSplashLoadFail onError code: ${p0?.code}, message: ${p0?.msg}")
                    // A null error is mapped to code 0 with an empty message.
                    listener.error(p0?.code ?: 0, p0?.msg ?: "")
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    Timber.d("toutiaoad onSplashRenderSuccess")
                    // A render success that carries no ad counts as no fill rather than as an
                    // error.
                    if (ad == null) {
                        listener.noAd()
                        return
                    }
                    renderSuccess(activity, adContainer, ad, listener)
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, p0: CSJAdError?) {
                    Timber.d("toutiaoad onSplashRenderFail onError code: ${p0?.code}, message: ${p0?.msg}")
                    listener.error(p0?.code ?: 0, p0?.msg ?: "")
                }
            }, 5000)
        }
    }

    private fun renderSuccess(
        activity: Activity,
        adContainer: ViewGroup,
        ad: CSJSplashAd,
        listener: SplashAdListener
    ) {
        val view: View = ad.splashView
        // If the activity is finishing, the ad is dropped and the listener gets no callback at
        // all.
        if (!activity.isFinishing) {
            adContainer.removeAllViews()
            adContainer.addView(view)
            // The skip button is hidden, and onSplashAdClose below only logs, so closing never
            // reaches the listener.
            ad.hideSkipButton()
            val adReportUtil = AdReportUtil(AdPlatform.TT)
            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {
                    Timber.d("toutiaoad onSplashAdClose")
                }

                override fun onSplashAdClick(p0: CSJSplashAd?) {
                    Timber.d("toutiaoad onSplashAdClick")
                    adReportUtil.report(AdReportAction.CLICK)
                }

                // Success is reported to both AdReportUtil and the listener only when the ad is
                // actually shown, not when it is rendered.
                override fun onSplashAdShow(p0: CSJSplashAd?) {
                    Timber.d("tou tiaoad onSplashAdShow")
                    adReportUtil.report(AdReportAction.SUCCESS)
                    listener.success()
                }
            })
        }
    }

    /**
     * A density of zero or less is treated as 1. The added 0.5 is not truncated, so 1080 px at
     * density 3 returns 360.5.
     */
    private fun px2dip(context: Context, pxValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return pxValue / (if (scale <= 0) 1f else scale) + 0.5f
    }
}
