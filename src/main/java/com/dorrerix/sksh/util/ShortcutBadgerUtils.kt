/*
 * Sets or clears a single app icon badge, sending Huawei devices to their launcher's badge
 * provider and all others to ShortcutBadger.
 */
package com.dorrerix.sksh.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.dorrerix.base.utils.RomUtil
import me.leolin.shortcutbadger.ShortcutBadger

fun showShortcutBadger(context: Context, show: Boolean) {
    // EMUI launchers use their own badge provider
    if (RomUtil.isHuawei()) {
        // show maps to a count of 1 or 0, and 0 clears the badge.
        setHuaweiBadger(context, if (show) 1 else 0)
    } else {
        ShortcutBadger.applyCount(context, if (show) 1 else 0)
    }
}

fun setHuaweiBadger(context: Context, num: Int) {
    try {
        val extra = Bundle()
        extra.putString("package", context.packageName)
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // This is null when the package has no launch intent.
        val className = launchIntent?.component?.className
        extra.putString("class", className)
        extra.putInt("badgenumber", num)
        // Any exception from this call is caught and ignored, leaving the badge as it was.
        context.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
            "change_badge", null, extra
        )
    } catch (e: Exception) {
    }
}
