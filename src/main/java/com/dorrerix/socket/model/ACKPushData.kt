/*
 * Message and chat id pair, serialized through a Moshi-generated JSON adapter.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ACKPushData(
    val msgId: String = "",
    val chatId: String = ""
)
