/*
 * Carries a single message id string, empty when the JSON leaves it out.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmojiACKData(
    val messageId: String = "" // 消息id
)
