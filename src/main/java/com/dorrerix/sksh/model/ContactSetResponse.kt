/*
 * Three-field value type whose fields default to false, false and null.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class ContactSetResponse(
  val hide: Boolean = false,
  val contact: Boolean = false,
  val hideSettingInfo: HideSettingEntity? = null
)
