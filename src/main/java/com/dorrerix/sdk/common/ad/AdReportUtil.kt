package com.dorrerix.sdk.common.ad

import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import kotlinx.coroutines.GlobalScope

/**
 * Reports what happens to one ad (POST base/ad/report): the platform, the ad and its slot
 * ([posId]), and the action.
 */
class AdReportUtil(
    private val platform: String,
    private val adId: String = "",
    private val posId: String = "",
    private val sign: String = "",
    private val ads: String = "",
    private val ecpm: String = ""
) {
    constructor(platform: AdPlatform, adId: String = "", adSlot: String = "") : this(platform.value, adId, adSlot)

    fun report(action: AdReportAction) {
        GlobalScope.launchSafe(onError = {}) {
            Network.post<Any>(
                "${Network.baseUrl}/base/ad/report",
                mapOf(
                    "adPlatform" to platform, "adId" to adId, "adSlot" to posId, "sign" to sign,
                    "ads" to ads, "ecpm" to ecpm, "action" to action.name
                ),
                showToast = false
            )
        }
    }
}
