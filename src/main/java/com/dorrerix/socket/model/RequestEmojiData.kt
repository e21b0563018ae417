/*
 * A four-field payload whose fields default to an empty string or 0 when omitted.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestEmojiData(
    val messageId: String = "",
    val data: String = "",
    val receiver: String = "",
    val number: Int = 0
)
