/*
 * Immutable record of an id and its address, where fullAddress falls back to address and timestamp
 * to the creation time when omitted.
 */
package com.dorrerix.lglocation.util

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoCacheItem(
    val id: String,
    val address: String,
    val fullAddress: String = address,
    val timestamp: Long = System.currentTimeMillis()
)
