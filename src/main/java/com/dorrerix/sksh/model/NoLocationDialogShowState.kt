/*
 * Three Boolean flags, each false unless set; Moshi generates the JSON adapter from the
 * annotation.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoLocationDialogShowState(
    val shouldShowAndroidNoPointPopup: Boolean = false,
    val shouldShowIosLpNoPointPopup: Boolean = false,
    val shouldShowIosNoPointPopup: Boolean = false,
)
