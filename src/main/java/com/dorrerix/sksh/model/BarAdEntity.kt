/*
 * Holds one banner ad entry parsed from JSON by Moshi, where each field falls back to an empty or
 * zero default.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko @JsonClass(generateAdapter = true)
data class BarAdEntity(
    val image: String = "",
    val title: String = "",
    val closable: Boolean = false,
    val id: Int = 0,
    val url: String = "",
    val unitId: String = "",
    val adPlatform: String = "",
)
