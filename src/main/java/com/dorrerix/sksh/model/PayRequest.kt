/*
 * Payment request body handled by a generated Moshi adapter, with every field defaulted.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayRequest(
    val initialSlide: Int = 0,
    val orderNo: String = "",
    val productId: String = "",
    val price: Int = 0
)
