/*
 * Loads a GDT rewarded video, shows it as soon as it loads, and forwards the SDK events to
 * RewardAdListener and report actions. No state is kept between calls: each playAd builds its own
 * reporter and ad object. REQUEST is reported before loading, SUCCESS when the ad shows, and CLICK
 * and CLOSE as they happen.
 */
package com.dorrerix.adplatform.gdt

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.PlatformRewardAd
import com.dorrerix.base.ad.RewardAdListener
import com.dorrerix.base.utils.toast
import com.dorrerix.sdk.common.ad.AdReportUtil

object GDTRewordAd : PlatformRewardAd {

    override fun playAd(
        activity: Activity,
        posId: String,
        adSlot: String,
        adId: String,
        listener: RewardAdListener,
    ) {
        val report = AdReportUtil(AdPlatform.GDT, adId, adSlot)
        report.report(AdReportAction.REQUEST)
        // Declared before it is assigned so the anonymous listener can refer to the ad it is
        // passed to.
        var rewardVideoAD: RewardVideoAD? = null
        rewardVideoAD = RewardVideoAD(activity, posId, object : RewardVideoADListener {
            override fun onADLoad() {
                listener.load()
                rewardVideoAD?.let {
                    // If the ad was already shown or is not valid, only a toast appears. The
                    // listener gets no error or close, so load is its last callback in that case.
                    if (it.hasShown()) {
                        activity.toast("此条广告已经展示过，请再次请求广告后进行广告展示！")
                    } else {
                        if (rewardVideoAD?.isValid == true) {
                            it.showAD()
                        } else {
                            activity.toast("激励视频广告已过期，请再次请求广告后进行广告展示！")
                        }
                    }
                }
            }

            override fun onVideoCached() {}

            override fun onADShow() {
                report.report(AdReportAction.SUCCESS)
            }

            override fun onADExpose() {}

            override fun onReward(p0: MutableMap<String, Any>?) {
                listener.reward()
            }

            override fun onADClick() {
                report.report(AdReportAction.CLICK)
                listener.click()
            }

            override fun onVideoComplete() {
                listener.complete()
            }

            override fun onADClose() {
                report.report(AdReportAction.CLOSE)
                listener.close()
            }

            override fun onError(p0: AdError?) {
                // A null error becomes code 0 with an empty message.
                listener.error(p0?.errorCode ?: 0, p0?.errorMsg ?: "")
            }
        })

        // Loading starts after the variable is assigned, so onADLoad finds it non-null.
        rewardVideoAD.loadAD()
    }
}
