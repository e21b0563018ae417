/*
 * Carries an Alipay payment's success flag and result status, which defaults to UNKNOWN.
 */
package com.dorrerix.sksh.event

import com.dorrerix.sksh.model.AliPayResultStatus

class AliPayEvent(
    val isSuccess: Boolean,
    /**
     * 支付宝支付结果，用于区分用户取消
     */
    val resultStatus: AliPayResultStatus = AliPayResultStatus.UNKNOWN
)
