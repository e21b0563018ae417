package com.dorrerix.sksh.base

import com.squareup.moshi.JsonClass

/**
 * Carries one non-nullable flag, advanced, read from and written as JSON.
 */
@JsonClass(generateAdapter = true)
data class CheckVersion(
    val advanced: Boolean
)
