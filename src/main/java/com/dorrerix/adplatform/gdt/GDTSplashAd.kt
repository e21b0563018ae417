/*
 * Fetches a GDT splash ad and shows it directly in the given container. Presenting calls success,
 * dismissing calls finish, and a missing ad calls noAd. The reporter is built from the platform
 * alone and records only SUCCESS on exposure and CLICK on click. No REQUEST or CLOSE is reported
 * here.
 */
package com.dorrerix.adplatform.gdt

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.PlatformSplashAd
import com.dorrerix.base.ad.SplashAdListener
import com.dorrerix.sdk.common.ad.AdReportUtil
import timber.log.Timber

object GDTSplashAd : PlatformSplashAd {

    override fun playAd(
        activity: Activity,
        posId: String,
        adContainer: ViewGroup,
        listener: SplashAdListener,
    ) {
        val report = AdReportUtil(AdPlatform.GDT)

        //创建开屏广告
        val splashAD = SplashAD(activity, posId, object : SplashADListener {
            //广告结束
            override fun onADDismissed() {
                Timber.d("onADDismissed")
                // Dismissal is the only path that calls finish.
                listener.finish()
            }

            //广告展示
            override fun onADPresent() {
                Timber.d("onADPresent")
                listener.success()
            }

            //加载成功
            override fun onADLoaded(expireTime: Long) {
                // Loading only logs. Showing is left to fetchAndShowIn.
                Timber.d("onADLoaded")
            }

            //曝光
            override fun onADExposure() {
                Timber.d("onADExposure")
                report.report(AdReportAction.SUCCESS)
            }

            //暂无广告
            override fun onNoAD(adError: AdError?) {
                Timber.d("AdError: code: ${adError?.errorCode}  message: ${adError?.errorMsg}")
                // The code and message are only logged. noAd passes neither to the listener.
                listener.noAd()
            }

            //广告被点击
            override fun onADClicked() {
                Timber.d("onADClicked")
                report.report(AdReportAction.CLICK)
            }

            //广告倒计时
            override fun onADTick(time: Long) {

            }

        })

        //展示广告
        splashAD.fetchAndShowIn(adContainer)
    }
}
