/*
 * Immutable record of six string fields, each defaulting to empty, serialized with a generated
 * Moshi adapter.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddFriendDataDetail(
    val messageId: String = "",
    val name: String = "",
    val mobile: String = "",
    val avatar: String = "",
    val groupId: String = "",
    val groupName: String = "",
)
