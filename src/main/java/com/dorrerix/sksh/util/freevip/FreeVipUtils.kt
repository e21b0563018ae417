/*
 * Shows a trial-VIP dialog whose action posts a claim request, then dismisses the dialog, posts a
 * VipStateChangeEvent on EventBus and shows a result. The result is a toast when StoreUtil.isCheck
 * is true, and otherwise a confirm dialog that opens the app's market page.
 */
package com.dorrerix.sksh.util.freevip

import android.app.Dialog
import android.content.Context
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toast
import com.dorrerix.network.Network
import com.dorrerix.sdk.common.utils.jumpToMarket
import com.dorrerix.sksh.R
import com.dorrerix.sksh.event.VipStateChangeEvent
import com.dorrerix.sksh.location.TryVipSuccessDialog
import com.dorrerix.sksh.util.StoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.greenrobot.eventbus.EventBus

object FreeVipUtils {

    /**
     * Each call to showFreeVipDialog replaces this, so the callback dismisses the latest dialog.
     */
    var dialog: Dialog? = null

    fun showFreeVipDialog(context: Context) {
        dialog = TryVipSuccessDialog(context) {
            GlobalScope.launchSafe(Dispatchers.Main, {
                dialog?.dismiss()
            }) {
                // The claim request sends no parameters.
                val map = mapOf<String, String>()
                Network.post<Any>("/rest/trial/vip/receive", map)
                // Runs only after the post call returns.
                dialog?.dismiss()
                EventBus.getDefault().post(VipStateChangeEvent())
                showSuccessResult(context)
            }
        }.apply {
            show()
        }
    }

    private fun showSuccessResult(context: Context) {
        if (StoreUtil.isCheck) {
            context.toast(context.getString(R.string.claim_member_success))
            return
        }
        // With hasCancel false, confirming is the only listed action.
        CommonConfirmDialog(
            context,
            context.getString(R.string.claim_success_praise),
            context.getString(R.string.go_review),
            hasCancel = false,
            clickConfirm = {
                context.jumpToMarket(context.packageName)
            }
        ).show()
    }

}
