/*
 * Single-field value type, timeLimit defaulting to zero, with a generated Moshi adapter.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@JsonClass(generateAdapter = true)
@Poko
data class CreatePullContactLocationResponse(
  val timeLimit: Int = 0
)
