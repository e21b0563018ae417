/*
 * Holds a cost, a goods name and a success flag, which default to zero, empty and false.
 */
package com.dorrerix.alipay.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QRCodePayEntity(
    val cost: Int = 0,
    val goodsName: String = "",
    val success: Boolean = false,
)
