/*
 * String helpers that mask a phone number, read a success reply and keep a picked image path only
 * if it names a non-empty file.
 */
package com.dorrerix.sksh.util

import java.io.File

fun String.toMobileStr(): String {
    if (isEmpty()) {
        return ""
    }

    // Needs at least 11 characters: "13812345678" becomes "138****5678".
    val startStr = substring(0, 3)
    val endStr = substring(7, 11)
    return "${startStr}****${endStr}"
}

fun String.isSuccess(): Boolean {
    return this == "true" || this == "{}"
}

fun String?.pickedImagePath(): String? {
    if (this != null && length > 0) {
        val file = File(this)
        if (file.isFile && file.length() > 0L) {
            return this
        }
    }
    return null
}
