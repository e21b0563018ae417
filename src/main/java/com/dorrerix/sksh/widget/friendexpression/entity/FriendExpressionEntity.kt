/*
 * Friend record for the widget, kept as JSON by Moshi; absent fields default to empty strings.
 */
package com.dorrerix.sksh.widget.friendexpression.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendExpressionEntity(
    val name: String = "",
    val userId: String = "",
    val chatId: String = "",
    val avatar: String = ""
)
