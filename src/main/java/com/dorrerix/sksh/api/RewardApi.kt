/*
 * Asks the server which reward the user may claim and shows the matching dialog. dialog starts a
 * coroutine from the context, awaits getRewardInfo, and acts only inside the onSuccess block.
 */
package com.dorrerix.sksh.api

import android.content.Context
import com.dorrerix.base.network.NetworkError
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.onSuccess
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.getResult
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.location.RedBookRewardDialog
import com.dorrerix.sksh.util.freevip.FreeVipUtils
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.web.startWebVew

object RewardApi {
    /**
     * Only NetworkError is turned into Failed; any other exception thrown by the call propagates
     * to the caller.
     */
    suspend fun getRewardInfo(): NetworkResult<RewardResponse> =
        try {
            val call = GetNetworkCall(NetworkCallParams("/rest/vip/activity/pop", emptyMap(), true, false))
            NetworkResult.Success(call.getResult<RewardResponse>())
        } catch (e: NetworkError) {
            NetworkResult.Failed(e)
        }

    fun dialog(context: Context) {
        DorrerixLog.log("CloseVIPPageEvent----关闭会员页", true)
        context.launchCoroutine {
            val result = getRewardInfo()
            // Trial VIP takes priority: when both flags are true, only the free-VIP dialog is
            // shown, and when neither is, nothing is.
            result.onSuccess { response ->
                if (response.canReceiveTrialVip) {
                    FreeVipUtils.showFreeVipDialog(context)
                } else if (response.canGuideXHSActivity) {
                    RedBookRewardDialog(context) {
                        context.startWebVew(Constants.RED_BOOK_URL)
                    }.show()
                }
            }
        }
    }
}
