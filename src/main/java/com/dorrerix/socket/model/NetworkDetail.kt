/*
 * Data model for a network connection's type, SSID and generation.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDetail(
    val network: Int = 0,
    val wifiSSId: String = "",
    val generation: String = ""
)
