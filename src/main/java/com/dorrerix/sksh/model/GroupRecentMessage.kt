/*
 * Describes one recent group message with sender details, content and a Long cts. Every property
 * has a default, and messageType takes its values from the TYPE_USER and TYPE_SYSTEM codes.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupRecentMessage(
    val messageId: String = "",
    val senderId: String = "",
    val senderName: String = "",
    val senderAvatar: String = "",
    val messageType: Int = TYPE_USER,
    val contentType: Int = 0,
    val content: String = "",
    val extra: String = "",
    val cts: Long = 0L
) {
    companion object {
        const val TYPE_USER = 0
        const val TYPE_SYSTEM = 1
    }
}
