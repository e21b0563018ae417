package com.dorrerix.sdk.common.utils

import com.dorrerix.base.BaseValue

/**
 * During a store's review the app runs in a reduced mode; vivo's review is told by the channel.
 */
object StoreReviewUtil {
    /** vivo channel build under review (location is gentler, services start later) */
    val isVivoCheck: Boolean get() = BaseValue.channel == "vivo" && BaseValue.get(KEY_VIVO_CHECK, false)

    @JvmName("isVivoCheckFun")
    fun isVivoCheck(): Boolean = isVivoCheck

    private const val KEY_VIVO_CHECK = "key_vivo_check"
}
