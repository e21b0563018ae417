/*
 * Tells the server whether any of three widget types is placed, and offers id lookups for widget
 * providers. checkWidgetInstall works only while logged in and computes 1 or 2. It compares that
 * value with the one last stored under "hasWidgetInstall" and posts to the server in a global
 * coroutine only when they differ. isInstalled treats an empty id array, or an array holding just
 * 0, as not installed.
 */
package com.dorrerix.sksh.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.widget.friendelectricty.FriendElectricityWidgetProvider
import com.dorrerix.sksh.widget.friendexpression.FriendExpressionWidgetProvider
import com.dorrerix.sksh.widget.icon.IconWidgetProvider
import kotlinx.coroutines.GlobalScope

object WidgetHelper {
    fun checkWidgetInstall(context: Context) {
        if (BaseValueStorage.isLogin) {
            // 1: at least one widget installed, 2: none installed
            val installState = if (
                IconWidgetProvider.isInstalled(context)
                || FriendElectricityWidgetProvider.isInstalled(context)
                || FriendExpressionWidgetProvider.isInstalled(context)) 1 else 2
            // The default 0 equals neither 1 nor 2, so the first check after login always posts.
            // For example, with nothing stored and an icon widget placed, 1 is compared with 0 and
            // the update is sent.
            if (installState != BaseValue.get("hasWidgetInstall", 0)) {
                GlobalScope.launchSafe {
                    Network.post<Any>("/rest/config/update/widget", mapOf("widget" to installState))
                    // only remembered once the server accepted the update
                    BaseValue.save("hasWidgetInstall", installState)
                }
            }
        }
    }

    fun getIdList(context: Context, cls: Class<*>): IntArray {
        // Returns the ids of every placed instance of the given provider class.
        return AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, cls))
    }

    fun isInstalled(context: Context, cls: Class<*>): Boolean {
        val idList = getIdList(context, cls)

        if (idList.isEmpty()) {
            return false
        }
        // a single id of 0 is treated as no widget
        if (idList.size == 1) {
            if (idList[0] == 0) {
                return false
            }

        }
        return true
    }

    /**
     * Runs the same three-provider check without touching the network or stored state; it returns
     * false when logged out, whatever is placed.
     */
    fun checkWidgetIsInstall(context: Context): Boolean {
        if (!BaseValueStorage.isLogin) return false
        return IconWidgetProvider.isInstalled(context)
                || FriendElectricityWidgetProvider.isInstalled(context)
                || FriendExpressionWidgetProvider.isInstalled(context)
    }

}
