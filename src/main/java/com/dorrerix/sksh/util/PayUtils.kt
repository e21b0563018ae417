/*
 * Reads order JSON, sends a check request for that order number with the stored time zone in the
 * "qz-tz" header, then reads the response's extra JSON as WeChat payment fields and passes them to
 * WXManager.pay.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.google.gson.Gson
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.model.OrderInfoExtra
import com.dorrerix.sksh.model.OrderInfoResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.wechat.WXManager

/**
 * 支付类
 */
fun Context.pay(data: String) {
    val orderInfo = Gson().fromJson(data, OrderInfoResponse::class.java)
    // Gson returns null for empty input, so no request is sent in that case.
    orderInfo ?: return
    HttpBuilder("/rest/product/order/check?orderNo=${orderInfo.orderNo}").Headers(
        "qz-tz",
        BaseValue.get("key_time_zone", "")
    ).Obpost(OrderInfoResponse::class.java)
        .subscribe(object : BaseObserver<OrderInfoResponse>(
            this
        ) {
            override fun onSuccess(response: OrderInfoResponse) {
                val extra = Gson().fromJson(response.extra, OrderInfoExtra::class.java)
                // An empty extra means no payment is started, with no error shown.
                extra ?: return
                extra.run {
                    WXManager.pay(appid, partnerid, prepayid, nonceStr, timestamp, packageValue, sign)
                }
            }
        })
}
