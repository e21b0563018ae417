/*
 * Maps payment channels to string codes; fromCode falls back to UNKNOWN when no entry's code
 * matches.
 */
package com.dorrerix.sksh.model

enum class SDKPayChannel(
    val code: String,
) {

    WECHAT("alpha"),

    WECHAT_QR("gamma"),

    ALIPAY("delta"),

    GOOGLE("google"),

    UNKNOWN(""),

    ;

    companion object {

        fun fromCode(code: String): SDKPayChannel = entries.find { it.code == code } ?: UNKNOWN
    }
}
