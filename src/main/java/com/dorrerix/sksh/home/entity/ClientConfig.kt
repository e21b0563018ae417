/*
 * Holds seven settings defaulting to false or 0, so ClientConfig() needs no arguments and missing
 * JSON keys take these values.
 */
package com.dorrerix.sksh.home.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientConfig(
    val reportLocationInfo: Boolean = false,

    val pointDistance: Int = 0,

    val locusDateLocal: Boolean = false,

    val powerReportPoint: Int = 0,

    val attentionInterval: Int = 0,

    val checkAttentionInterval: Int = 0,

    val enablePolling: Boolean = false
)
