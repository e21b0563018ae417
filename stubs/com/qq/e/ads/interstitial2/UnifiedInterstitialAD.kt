// Stand-in for the Tencent GDT ad SDK: interstitial ad. There is no ad to show, so loading ends in onNoAD.
package com.qq.e.ads.interstitial2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.qq.e.comm.util.AdError

interface UnifiedInterstitialADListener {
    fun onADReceive()
    fun onVideoCached()
    fun onNoAD(error: AdError?)
    fun onADOpened()
    fun onADExposure()
    fun onADClicked()
    fun onADLeftApplication()
    fun onADClosed()
    fun onRenderSuccess()
    fun onRenderFail()
}

class UnifiedInterstitialAD(activity: Activity, posId: String, private val listener: UnifiedInterstitialADListener) {
    val isValid: Boolean get() = false

    fun loadFullScreenAD() {
        Handler(Looper.getMainLooper()).post { listener.onNoAD(AdError.noAd()) }
    }

    fun showFullScreenAD(activity: Activity) {}

    fun destroy() {}
}
