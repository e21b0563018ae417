/*
 * Bundles an order number, a pay channel and nested extras; every property has a default, so
 * construction with no arguments works.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SDKPayOrderRequest(
    val orderNo: String = "",
    val payChannel: SDKPayChannel = SDKPayChannel.UNKNOWN,
    val extra: SDKPayOrderExtra = SDKPayOrderExtra(),
)
