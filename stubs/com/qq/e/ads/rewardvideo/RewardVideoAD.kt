// Stand-in for the Tencent GDT ad SDK: rewarded video. There is no ad to show, so loading ends in onError.
package com.qq.e.ads.rewardvideo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.qq.e.comm.util.AdError

interface RewardVideoADListener {
    fun onADLoad()
    fun onVideoCached()
    fun onADShow()
    fun onADExpose()
    fun onReward(p0: MutableMap<String, Any>?)
    fun onADClick()
    fun onVideoComplete()
    fun onADClose()
    fun onError(p0: AdError?)
}

class RewardVideoAD(activity: Activity, posId: String, private val listener: RewardVideoADListener) {
    val isValid: Boolean get() = false

    fun hasShown(): Boolean = false

    fun loadAD() {
        Handler(Looper.getMainLooper()).post { listener.onError(AdError.noAd()) }
    }

    fun showAD() {}
}
