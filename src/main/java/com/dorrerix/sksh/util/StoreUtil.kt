/*
 * Holds a flag from the server and answers, for each store channel, whether the build runs under
 * it. check() fetches the flag over the network and stores it in isCheck. Every later query
 * combines that flag with BaseValue.channel, so queries made before check() succeeds return false.
 * The per-channel functions and their property forms all read this one shared state.
 */
package com.dorrerix.sksh.util

import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.CheckVersion
import com.dorrerix.sksh.base.Constants
import timber.log.Timber

object StoreUtil {
    /**
     * Starts false and is written only by check(); other code can read it but not set it.
     */
    var isCheck: Boolean = false
        private set

    // Asks the server whether the current channel is under store review; failures leave the flag unchanged
    suspend fun check() {
        try {
            val result = Network.get<CheckVersion>(
                url = "${Constants.BASE_HOST}/app/version/advanced",
                params = mapOf("channel" to BaseValue.channel),
            )
            Timber.d("StoreUtilLog $result")
            isCheck = result.advanced
        } catch (_: Exception) {}
    }

    /**
     * True only when the channel matches exactly: with channel "vivo" and the flag set,
     * isVivoCheck is true and the others are false.
     */
    private fun isCheck(channel: String): Boolean {
        return BaseValue.channel == channel && isCheck
    }

    fun isVivoCheck() = isCheck("vivo")

    fun isHuaweiCheck() = isCheck("huawei")

    fun isXiaomiChek() = isCheck("xiaomi")

    fun isOppoCheck() = isCheck("oppo")

    // The property call forms of the checks above.
    val isVivoCheck: Boolean @JvmName("isVivoCheckValue") get() = isVivoCheck()
    val isHuaweiCheck: Boolean @JvmName("isHuaweiCheckValue") get() = isHuaweiCheck()
    val isOppoCheck: Boolean @JvmName("isOppoCheckValue") get() = isOppoCheck()

    /**
     * True only on the vivo or huawei channel while the flag is set.
     */
    fun canUseWithoutPermission() = isVivoCheck() || isHuaweiCheck()
}
