/*
 * Single message id payload, serialized through a Moshi-generated JSON adapter.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ACKStatusData(
    val messageId: String = ""
)
