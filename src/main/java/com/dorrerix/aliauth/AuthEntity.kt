/*
 * Holds a single string key, with a declared default so it can be built when JSON omits the field.
 */
package com.dorrerix.aliauth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthEntity(
    val key: String = ""
)
