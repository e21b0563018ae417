/*
 * Holds a ClientConfig and two flags, all defaulted, so absent JSON keys keep defaults.
 */
package com.dorrerix.sksh.home.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigEntity(
    val clientConfig: ClientConfig = ClientConfig(),

    val relationViewing: Boolean = false,

    val needLocation: Boolean = false
)
