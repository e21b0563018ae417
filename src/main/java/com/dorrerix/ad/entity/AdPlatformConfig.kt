/*
 * Holds one ad platform entry: a name and a style, both defaulted.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdPlatformConfig(
    val name: String = "",
    val style: Int = 0,
)
