package com.dorrerix.base.ad

/**
 * Callbacks for one interstitial ad: shown, clicked, closed, and load failure.
 */
interface InterstitialAdListener {
    /**
     * 广告展示
     */
    fun interstitialShowed()

    /**
     * 广告被点击
     */
    fun interstitialClick()

    /**
     * 广告关闭
     */
    fun interstitialDismiss()

    /**
     * 加载失败
     * @param code 错误码
     * @param message 错误信息
     */
    fun interstitialError(code: Int, message: String)
}
