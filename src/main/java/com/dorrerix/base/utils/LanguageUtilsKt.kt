/*
 * Extension helpers that read a Context's current language code and format a Locale as language
 * with an optional country suffix.
 */
@file:JvmName("LanguageUtilsKt")

package com.dorrerix.base.utils

import android.content.Context
import java.util.Locale

fun Context.getLanguage(): String {
    return this.resources.configuration.locale.language
}

fun Locale.getLanguageStr(): String {
    val sb = StringBuilder(this.language)
    if (this.country.isNotEmpty()) {
        sb.append("_").append(this.country)
    }
    return sb.toString()
}
