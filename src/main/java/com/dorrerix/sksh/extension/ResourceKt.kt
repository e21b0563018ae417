/*
 * Shortcut for this context's resources.getString; an unknown id throws.
 */
package com.dorrerix.sksh.extension

import android.content.Context
import androidx.annotation.StringRes

fun Context.string(
    @StringRes resId: Int
) : String {
    return resources.getString(resId)
}
