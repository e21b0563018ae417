/*
 * Shows a friend-limit dialog over the top activity for one of two response codes; any other code,
 * or an empty activity stack, shows nothing.
 */
package com.dorrerix.sksh.util

import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppTaskManager
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew

fun showFriendLimitDialog(code: Int){
    val activity= AppTaskManager.getInstance().activityStack.top ?: return
    when (code) {
        // This dialog only informs: it has one button and no cancel.
        25420 -> {
            CommonConfirmDialog(activity, activity.getString(R.string.target_friend_count_limit),
                activity.getString(R.string.okay), hasCancel = false
            ).show()
        }

        25419 -> {
            CommonConfirmDialog(activity, activity.getString(R.string.friend_count_limit),
                activity.getString(R.string.unlock_limit), activity.getString(R.string.close)) {
                    // Confirming opens the VIP web page with the AddFriendLimit path.
                    activity.startVipWebVew(18, 2, PremiumFromPath.AddFriendLimit)
                }.show()
        }

    }
}
