/*
 * Holds one integer status that falls back to 0 when the JSON omits it.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmergencyDetail(
    val status: Int = 0
)
