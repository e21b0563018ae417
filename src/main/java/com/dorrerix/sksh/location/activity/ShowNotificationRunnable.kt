package com.dorrerix.sksh.location.activity

import android.os.Handler

import com.dorrerix.sksh.util.isVisible
import com.dorrerix.sksh.util.visible

/**
 * Shows the VIP notification hint for five seconds while notifications are off.
 */
internal class ShowNotificationRunnable(val activity: LocationActivity) : Runnable {
    override fun run() {
        // Only when the notification icon shows and notifications are off; otherwise nothing is
        // shown or scheduled.
        if (activity.iv_notification.isVisible() && !activity.mNotificationOpen) {
            activity.tv_notification_vip.visible()
            Handler().postDelayed(HideNotificationRunnable(this), 5 * 1000L)
        }
    }
}
