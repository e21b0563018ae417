package com.dorrerix.sksh.model

import com.google.gson.annotations.SerializedName
import com.dorrerix.sksh.Poko

/**
 * @param packageValue 微信包名
 * @param appid 微信ID
 * @param sign 签名
 * @param partnerid 微信ID
 * @param prepayid 所需要预支付的ID
 * @param nonceStr 随机字符串
 * @param timestamp 时间戳
 */
@Poko
data class OrderInfoExtra(
    @SerializedName("package") val packageValue: String = "",
    val appid: String = "",
    val sign: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val nonceStr: String = "",
    val timestamp: String = ""
)
