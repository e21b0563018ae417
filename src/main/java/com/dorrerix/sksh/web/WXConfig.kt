/*
 * Carries a user name and two URLs from JSON, each defaulting when its key is missing.
 */
package com.dorrerix.sksh.web

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WXConfig(
    val userName: String = "",
    val url: String = "",
    val qrCodeUrl: String = ""
)
