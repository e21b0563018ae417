/*
 * Shorthand for reading a string resource through the Context's resources.
 */
package com.dalnolio.extension

import android.content.Context
import androidx.annotation.StringRes

fun Context.string(@StringRes resId: Int): String = resources.getString(resId)
