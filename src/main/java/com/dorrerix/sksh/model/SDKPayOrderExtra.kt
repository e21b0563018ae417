/*
 * Holds two defaulted fields, serialized by SDKPayOrderExtraJsonAdapter, that SDKPayOrderRequest
 * nests as extra.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SDKPayOrderExtra(
    val canSwitch: Boolean = false,
    val gammaBTxt: String = "",
)
