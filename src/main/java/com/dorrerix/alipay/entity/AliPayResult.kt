/*
 * Wraps a raw Alipay result map as three strings, each empty when its key is absent, and treats
 * status 9000 as success. The factory methods build results from a status code: pending defaults
 * to 1000 and cancel to 1001, and both put the message in memo.
 */
package com.dorrerix.alipay.entity

class AliPayResult(rawResult: Map<String, String> = emptyMap()) {
    val resultStatus: String = rawResult["resultStatus"] ?: ""
    val result: String = rawResult["result"] ?: ""
    val memo: String = rawResult["memo"] ?: ""

    val isSuccess: Boolean get() = resultStatus == "9000"

    companion object {
        fun success(): AliPayResult = AliPayResult(mapOf("resultStatus" to "9000"))

        fun pending(message: String, code: String = "1000"): AliPayResult =
            fromRawStatus(code, memo = message)

        fun cancel(message: String = "", code: String = "1001"): AliPayResult =
            fromRawStatus(code, memo = message)

        fun fromRawStatus(resultStatus: String, result: String = "", memo: String = ""): AliPayResult =
            AliPayResult(
                mapOf(
                    "resultStatus" to resultStatus,
                    "result" to result,
                    "memo" to memo
                )
            )
    }
}
