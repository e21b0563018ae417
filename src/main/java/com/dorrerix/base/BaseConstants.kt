/*
 * Agreement page URLs, rebuilt from the current base host on every read.
 */
package com.dorrerix.base

/**
 * 协议地址，在 base 服务下
 */
object BaseConstants {
    val userAgreementUrl: String get() = "${BaseValue.getBaseHost()}/agreement/user"

    val privacyAgreementUrl: String get() = "${BaseValue.getBaseHost()}/agreement/privacy"
}
