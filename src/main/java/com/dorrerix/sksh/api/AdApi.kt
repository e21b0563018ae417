package com.dorrerix.sksh.api

import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkResult
import kotlinx.coroutines.GlobalScope

/** The free-tier ad settings: rewarded videos a day, seconds between them, pause times. */
data class AdConfig(
    val adVideoCount: Int = 0,
    val timeInterval: Int = 0,
    val pauseTime: Int = 0,
    val pauseUserNeedTime: Int = 0,
    val pauseUse: Boolean = false,
    val lookStaticTime: Int = 0,
    val pauseTimeCountDownText: String = ""
)

object AdApi {
    suspend fun getAdConfig(): NetworkResult<AdConfig> =
        Network.getResult("/rest/ad/config", showToast = false)

    /** Reports the seconds the user waited on the pause dialog; nobody waits for the answer. */
    fun uploadPauseTime(seconds: Int) {
        GlobalScope.launchSafe {
            Network.post<Any>("/rest/ad/pause", mapOf("pauseTime" to seconds), showToast = false)
        }
    }
}
