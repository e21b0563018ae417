/*
 * Reads a string resource by id through this context's Resources.
 */
package com.dorrerix.lglocation.extension

import android.content.Context

fun Context.string(resId: Int): String {
    return resources.getString(resId)
}
