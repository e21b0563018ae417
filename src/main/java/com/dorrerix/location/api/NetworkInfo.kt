/*
 * Holds one network report entry, and every field has a default, so JSON without some keys still
 * decodes.
 */
package com.dorrerix.location.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkInfo(
    var ssid: String = "",
    var generation: String = "",
    var network: Int = 0,
    var connectTime: Long = 0
)
