/*
 * Sends push, hasMatch and getValue for a url to RouterPush when that class can be loaded at
 * runtime, and to PushUtil otherwise.
 */
package com.dorrerix.webview

import android.content.Context
import com.dorrerix.router.RouterPush
import com.dorrerix.router.routerSource
import com.dorrerix.sdk.common.push.PushUtil

object WebViewPushWrapper {
    // true when the router module is present at runtime
    private val hasRouterUtil by lazy {
        // The class is looked up by reflection once, on first access, and the result is reused by
        // every later call.
        try {
            Class.forName("com.dorrerix.router.RouterPush")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun push(context: Context, url: String) {
        if (!hasRouterUtil) {
            PushUtil.push(context, url)
        } else {
            // The context is wrapped through routerSource with "webview" before routing.
            RouterPush.push(context.routerSource("webview"), url)
        }
    }

    fun hasMatch(url: String): Boolean {
        if (!hasRouterUtil) {
            return PushUtil.hasMatch(url)
        } else {
            return RouterPush.hasMatch(url)
        }
    }

    fun getValue(url: String, key: String): String {
        if (!hasRouterUtil) {
            return PushUtil.getValue(url, key)
        } else {
            return RouterPush.getValue(url, key)
        }
    }

}
