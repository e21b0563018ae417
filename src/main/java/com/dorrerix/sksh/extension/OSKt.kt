/*
 * Reads the device code and OS string of a ProtectedUserListItem. iosVersion returns -1 for
 * Android items, for an empty os string, or for anything it cannot parse.
 */
package com.dorrerix.sksh.extension

import com.dorrerix.sksh.model.ProtectedUserListItem

fun ProtectedUserListItem.iosVersion(): Int {
    return try {
        if (this.isAndroid()) {
            return -1
        }
        if (this.os.isEmpty()) {
            return -1
        }
        // For example, "iOS16.4" splits into "", "16" and "4", giving 16.
        val split = this.os.split(".", "iOS")
        if (split.size >= 2) {
            return split[1].toInt()
        } else {
            -1
        }
    } catch (e: Exception){
        -1
    }
}

fun ProtectedUserListItem.isAndroid(): Boolean {
    return this.device == 2
}

fun ProtectedUserListItem.isIOS(): Boolean {
    return this.device == 1
}
