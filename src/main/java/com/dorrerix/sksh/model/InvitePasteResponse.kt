/*
 * Holds a pasted invite's type string, with friend and group constants, plus an optional
 * GroupInfo.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitePasteResponse(
    val type: String = "",
    val group: GroupInfo? = null
) {
    companion object {
        const val TYPE_FRIEND = "friend"
        const val TYPE_GROUP = "group"
    }
}
