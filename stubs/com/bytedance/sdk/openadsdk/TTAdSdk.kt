// Stand-in for the ByteDance CSJ (Pangle CN) ad SDK with GroMore mediation: entry point. Never initialised
// here (the app has no init code), and every load answers that there is no ad.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper

object TTAdSdk {
    @JvmStatic
    fun isSdkReady(): Boolean = false

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager
}

object TTAdManager {
    fun createAdNative(activity: Activity): TTAdNative = NoAdNative
}

private object NoAdNative : TTAdNative {
    private const val NO_AD = 20001
    private val main = Handler(Looper.getMainLooper())

    override fun loadSplashAd(adSlot: AdSlot, listener: TTAdNative.CSJSplashAdListener, timeout: Int) {
        main.post { listener.onSplashLoadFail(CSJAdError(NO_AD, "no ad")) }
    }

    override fun loadRewardVideoAd(adSlot: AdSlot, listener: TTAdNative.RewardVideoAdListener) {
        main.post { listener.onError(NO_AD, "no ad") }
    }

    override fun loadFullScreenVideoAd(adSlot: AdSlot, listener: TTAdNative.FullScreenVideoAdListener) {
        main.post { listener.onError(NO_AD, "no ad") }
    }
}
