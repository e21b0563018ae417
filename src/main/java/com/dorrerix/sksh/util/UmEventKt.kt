/*
 * Sends analytics events through UmengEvent and, when BaseValue.showUmengToast is set, also toasts
 * the event id and any map. The top-level forms forward to the extensions and need the umEventOf
 * JVM name because their JVM signatures match the extensions'.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.toast
import com.dorrerix.umeng.UmengEvent

fun Context.umEvent(eventId: String, arg: String? = null) {
    // A null arg selects the overload without an argument rather than passing null on.
    if (arg != null) {
        UmengEvent.onEvent(this, eventId, arg)
    } else {
        UmengEvent.onEvent(this, eventId)
    }
    if (BaseValue.showUmengToast) {
        toast("埋点：$eventId")
    }
}

fun Context.umEvent(eventId: String, map: Map<String, String>) {
    UmengEvent.onEvent(this, eventId, map)
    if (BaseValue.showUmengToast) {
        toast("埋点：$eventId,$map")
    }
}

// The plain call forms umEvent(context, eventId[, arg]) and umEvent(context, eventId, map).
@JvmName("umEventOf") fun umEvent(context: Context, eventId: String, arg: String? = null) = context.umEvent(eventId, arg)
@JvmName("umEventOf") fun umEvent(context: Context, eventId: String, map: Map<String, String>) = context.umEvent(eventId, map)
