/*
 * Hides the VIP notification text view of the activity that the owning show runnable holds.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.util.gone

internal class HideNotificationRunnable(private val owner: ShowNotificationRunnable) : Runnable {
    override fun run() {
        owner.activity.tv_notification_vip.gone()
    }
}
