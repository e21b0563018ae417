/*
 * Each call to report starts its own coroutine in GlobalScope and returns at once, so the caller
 * never waits. Reports from one instance may therefore arrive in any order.
 */
package com.dorrerix.sdk.common.ad

import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import kotlinx.coroutines.GlobalScope

/**
 * Reports one ad's events (request, exposure, click, close) to POST {baseUrl}/base/ad/report. A failed report
 * is dropped.
 */
class AdReportUtil(
    private val platform: String,
    private val adId: String = "",
    private val posId: String = "",
    private val sign: String = "",
) {
    /**
     * Stores the enum's value string as the platform and the slot as posId; sign keeps its empty
     * default, so adTitle is sent empty.
     */
    constructor(platform: AdPlatform, adId: String = "", adSlot: String = "") : this(platform.value, adId, adSlot)

    fun report(action: AdReportAction) {
        GlobalScope.launchSafe {
            // The body renames two fields: posId is sent as adSlot and sign as adTitle. showToast
            // = false keeps failures silent.
            Network.post<Any>(
                "${Network.baseUrl}/base/ad/report",
                mapOf(
                    "adId" to adId,
                    "adSlot" to posId,
                    "adPlatform" to platform,
                    "adTitle" to sign,
                    "action" to action.value
                ),
                showToast = false
            )
        }
    }
}
