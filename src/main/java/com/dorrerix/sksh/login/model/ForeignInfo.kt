/*
 * Three boolean flags, each false unless the JSON sets it; ForeignInfoJsonAdapter converts them.
 */
package com.dorrerix.sksh.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForeignInfo(
    val foreign: Boolean = false,
    val hongkongMacaoOrTaiwan: Boolean = false,
    val auditor: Boolean = false
)
