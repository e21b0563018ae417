// Stand-in for the Tencent GDT ad SDK: splash ad. There is no ad to show, so fetchAndShowIn ends in onNoAD.
package com.qq.e.ads.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.qq.e.comm.util.AdError

interface SplashADListener {
    fun onADDismissed()
    fun onNoAD(adError: AdError?)
    fun onADPresent()
    fun onADClicked()
    fun onADTick(time: Long)
    fun onADExposure()
    fun onADLoaded(expireTime: Long)
}

class SplashAD(activity: Activity, posId: String, private val listener: SplashADListener) {
    fun fetchAndShowIn(container: ViewGroup) {
        Handler(Looper.getMainLooper()).post { listener.onNoAD(AdError.noAd()) }
    }
}
