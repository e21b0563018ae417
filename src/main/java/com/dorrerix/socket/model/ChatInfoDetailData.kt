/*
 * Holds one chat-detail field, otherUserId, which defaults to an empty string.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatInfoDetailData(
    val otherUserId: String = "",

)
