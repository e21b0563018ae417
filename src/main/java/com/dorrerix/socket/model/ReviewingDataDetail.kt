/*
 * Carries two boolean flags, both false when left out.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewingDataDetail(
    val relationViewing: Boolean = false,
    val needLocation: Boolean = false
)
