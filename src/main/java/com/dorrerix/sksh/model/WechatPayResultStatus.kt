/*
 * Maps a nullable numeric payment result code to a status with its display message.
 */
package com.dorrerix.sksh.model

enum class WechatPayResultStatus(val code: Int, val message: String) {
    SUCCESS(0, "支付成功"),
    PENDING_CONFIRMATION(1000, "支付结果待确认"),
    USER_CANCELLED(-2, "用户取消"),
    UNKNOWN(Int.MIN_VALUE, "未知支付状态");

    companion object {
        fun fromCode(code: Int?): WechatPayResultStatus {
            // A null or unmatched code, such as 5, falls back to UNKNOWN.
            return entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
