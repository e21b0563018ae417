/*
 * Button data holding text, a url and a numeric style, all with defaults.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageButton(
    val text: String = "",
    val url: String = "",
    val style: Int = 0,
)
