/*
 * Holds a single lock flag, defaulting to false, with a Moshi-generated JSON adapter.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockEntity(
    val lock: Boolean = false
)
