/*
 * Maps Alipay payment result code strings to named statuses, each with a Chinese display message.
 */
package com.dorrerix.sksh.model

/** 支付宝支付结果状态 */
enum class AliPayResultStatus(val code: String, val message: String) {
    SUCCESS("9000", "支付成功"),
    PROCESSING("8000", "结果确认中"),
    USER_CANCELLED("1001", "用户取消"),
    NETWORK_ERROR("6002", "网络异常"),
    FAILED("4000", "支付失败"),
    UNKNOWN("", "未知支付状态");

    companion object {
        /**
         * A null code, or a code with no matching entry such as "9999", yields UNKNOWN.
         */
        fun fromCode(code: String?): AliPayResultStatus {
            return entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
