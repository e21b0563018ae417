package com.dorrerix.base.ad

/**
 * Callbacks for one rewarded video: loaded, clicked, played to the end, reward earned, closed and failure.
 */
interface RewardAdListener {
    fun load()

    fun click()

    fun complete()

    /** 获得奖励，只在平台确认奖励有效时回调 */
    fun reward()

    fun close()

    fun error(code: Int, message: String)
}
