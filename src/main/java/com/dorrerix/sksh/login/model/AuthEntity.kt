/*
 * Holds a single string field, key, which AuthEntityJsonAdapter converts to and from JSON.
 */
package com.dorrerix.sksh.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthEntity(
    val key: String = ""
)
