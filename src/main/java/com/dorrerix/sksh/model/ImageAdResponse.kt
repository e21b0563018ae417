/*
 * Holds a list of ImageAdEntity values, empty when JSON omits data.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageAdResponse(val data: List<ImageAdEntity> = emptyList())
