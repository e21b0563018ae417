package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonClass

/**
 * Signature for a WeChat QR-code login (GET /login/wx/qrcode/signature).
 */
@JsonClass(generateAdapter = true)
data class WXQRCodeEntity(
    val nonceStr: String,
    val timestamp: String,
    val signature: String
)
