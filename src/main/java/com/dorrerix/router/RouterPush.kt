package com.dorrerix.router

import android.content.Context
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sdk.common.push.PushUtil

/** Where a route is opened from: the context and a name for the log */
class RouterSource(val context: Context, val source: String)

fun Context.routerSource(source: String): RouterSource = RouterSource(this, source)

/**
 * Opens app links ("<protocol>://<host>/<path>?k=v") through the routes registered in PushUtil,
 * logging where each came from.
 */
object RouterPush {
    fun push(source: RouterSource, url: String) {
        DorrerixLog.log("RouterPush ${source.source}: $url")
        PushUtil.push(source.context, url)
    }

    fun hasMatch(url: String): Boolean = PushUtil.hasMatch(url)

    fun getValue(url: String, key: String): String = PushUtil.getValue(url, key)
}
