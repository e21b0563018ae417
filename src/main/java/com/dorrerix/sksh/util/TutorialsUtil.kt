/*
 * Shows a prompt offering the background-permission tutorial when the app is reopened within 12
 * hours of its last opening but no location has been recorded for over 12 hours. check() compares
 * two timestamps kept in BaseValue and then stamps the open time, while location() stamps the
 * location time, and that stamp is what keeps the prompt away.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.sksh.R

object TutorialsUtil {

    private const val LAST_OPEN_TIME = "last_open_time"

    private const val LAST_LOCATION_TIME = "last_location_time"

    fun check(context: Context) {
        val lastOpenTime = BaseValue.get(LAST_OPEN_TIME, 0L)
        // Both default to 0, so on first run the open-time check fails and no dialog shows; e.g.
        // reopened after 2 h with the last location 13 h old, the dialog appears.
        val lastLocationTime = BaseValue.get(LAST_LOCATION_TIME, 0L)
        // 仅在上次打开后12小时内再次打开时检测
        if (System.currentTimeMillis() - lastOpenTime < 60 * 60 * 12 * 1000L) {
            // 如果超过12小时没获取位置，提醒用户应该配置后台了
            if (System.currentTimeMillis() - lastLocationTime > 60 * 60 * 12 * 1000L) {
                val backgroundTutorialText = context.getString(R.string.background_permission_tutorial)
                val viewTutorialText = context.getString(R.string.view_tutorial)
                val noThanksText = context.getString(R.string.no_thanks)
                CommonConfirmDialog(
                    context, backgroundTutorialText, viewTutorialText, noThanksText
                ) { context.goTutorials() }.show()
            }
        }
        // Saved after the check on every call, so the comparison always uses the previous open
        // time.
        BaseValue.save(LAST_OPEN_TIME, System.currentTimeMillis())
    }

    fun location() {
        BaseValue.save(LAST_LOCATION_TIME, System.currentTimeMillis())
    }

}
