package com.dorrerix.base.ad

/**
 * Callbacks for one rewarded video ad; reward() only when the platform verified the reward.
 */
interface RewardAdListener {
    fun load()
    fun reward()
    fun click()
    fun close()
    fun complete()
    fun error(code: Int, message: String)
}
