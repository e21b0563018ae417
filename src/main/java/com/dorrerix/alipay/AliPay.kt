package com.dorrerix.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.dorrerix.alipay.entity.AliPayEntity
import com.dorrerix.alipay.entity.AliPayResult
import com.dorrerix.alipay.entity.PayOrderEntity
import com.dorrerix.alipay.utils.Polling
import com.dorrerix.alipay.utils.isInstalled
import com.dorrerix.base.utils.toast
import com.dorrerix.network.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Alipay payment for goods:
 * 1. preOrder — creates an order for the goods
 * 2. order / pay — fetches the payment credential and runs the Alipay SDK
 * 3. checkOrderState — polls the backend for order confirmation
 */
class AliPay(private val activity: Activity) {

    private val pendingCode = "1000"

    /**
     * A getter, so a later change to Network.baseUrl is picked up on each request.
     */
    private val baseUrl get() = Network.baseUrl + "/goods"

    fun isAliAppInstalled(): Boolean =
        activity.isInstalled("com.eg.android.AlipayGphone") ||
                activity.isInstalled("hk.alipay.wallet")

    /**
     * Requests the payment credential for the order, runs the Alipay SDK
     * and, on success, waits for the backend to confirm the order.
     */
    suspend fun pay(orderNo: String, url: String = ""): AliPayResult {
        val entity = order(orderNo, "alipay_app", url)
        // payV2 blocks until the Alipay flow finishes, so it runs on the IO dispatcher instead of
        // the caller's thread.
        val result = withContext(Dispatchers.IO) {
            PayTask(activity).payV2(entity.credential, true)
        }
        val out = AliPayResult(result).toBusinessResult()
        if (out.isSuccess) {
            // A successful SDK result is not final on its own; the backend must also report the
            // order as paid.
            val ok = checkOrderState(orderNo, url)
            if (!ok) {
                // A polling timeout returns pending rather than failure, because the payment may
                // still have gone through.
                return AliPayResult.pending("支付状态更新超时，请稍后确认", pendingCode)
            }
        }
        return out
    }

    suspend fun preOrderAndPay(goodsId: String, amount: Int = 1, url: String = ""): AliPayResult {
        val orderNo = preOrder(goodsId, amount).orderNo
        return pay(orderNo, url)
    }

    suspend fun payWithQrCore(orderNo: String, url: String = ""): AliPayResult {
        activity.toast("暂不支持支付宝扫码支付")
        return AliPayResult()
    }

    suspend fun preOrder(goodsId: String, amount: Int = 1, url: String = ""): PayOrderEntity {
        return Network.post(
            "${url.ifEmpty { baseUrl }}/order/preorder",
            mapOf("goodsId" to goodsId, "amount" to amount)
        )
    }

    suspend fun order(orderNo: String, payChannel: String, url: String = ""): AliPayEntity {
        return Network.post(
            "${url.ifEmpty { baseUrl }}/order",
            mapOf("orderNo" to orderNo, "payChannel" to payChannel)
        )
    }

    @Deprecated("", ReplaceWith("payWithQrCore(orderNo, url)"))
    suspend fun payWithQrCore(
        orderNo: String,
        cost: Double,
        isLandScape: Boolean = false,
        url: String = ""
    ): AliPayResult {
        return payWithQrCore(orderNo, url)
    }

    @Deprecated("", ReplaceWith("preOrderAndPay(goodsId, url = url)"))
    suspend fun paySafe(
        goodsId: String,
        price: Double,
        isLandScape: Boolean = false,
        url: String = ""
    ): AliPayResult {
        // price and isLandScape are ignored; the order is placed for amount 1.
        return preOrderAndPay(goodsId, url = url)
    }

    /**
     * Polls the order status until confirmed or timeout.
     * @param orderNo order number to check
     * @param url base URL override
     * @return true if confirmed, false if timeout
     */
    private suspend fun checkOrderState(orderNo: String, url: String): Boolean {
        val payUrl = url.ifEmpty { baseUrl }
        return Polling.awaitTrue {
            val res = Network.get<Map<String, Any>>("$payUrl/order/$orderNo/status")
            // A missing or non-Boolean "success" counts as not yet confirmed.
            res["success"] as? Boolean ?: false
        }
    }

    /**
     * Only "6001" is remapped, to a cancel result carrying the memo; every other status, "9000"
     * included, passes through unchanged.
     */
    private fun AliPayResult.toBusinessResult(): AliPayResult =
        when (resultStatus) {
            "9000" -> this
            "6001" -> AliPayResult.cancel(memo)
            else -> this
        }
}
