/*
 * Holds one order number string, empty by default, which Moshi maps from JSON.
 */
package com.dorrerix.alipay.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayOrderEntity(
    val orderNo: String= "",
)
