/*
 * Holds a last-login time and a re-login flag, each with a default.
 */
package com.dorrerix.sksh.location.entity.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailPageInfoResult(
    val lastLoginTime : Long = 0L,
    val hasReLogin :Boolean = false
)
