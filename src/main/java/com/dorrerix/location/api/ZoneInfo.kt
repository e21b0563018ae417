/*
 * Holds one zone name and a time, read and written by a generated Moshi adapter.
 */
package com.dorrerix.location.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZoneInfo(
    var zone: String = "",
    var time: Long = 0,
)
