package com.dorrerix.base.ad

/**
 * Callbacks for one splash ad: shown, closed, finished, no fill and load failure.
 */
interface SplashAdListener {
    /** 广告展示 */
    fun success()

    /** 广告关闭 */
    fun close()

    /** 广告结束，可以进入主界面 */
    fun finish()

    /** 没有广告 */
    fun noAd()

    /** 加载失败 */
    fun error(code: Int, message: String)
}
