package com.dorrerix.wechat

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrerix.base.utils.toast
import com.dorrerix.network.Network
import org.json.JSONObject

/**
 * WeChat Pay for goods orders: fetches the order's WeChat credential and hands it to WeChat. The result
 * comes back through WXPayEntryActivity as WXPayEvent.
 */
class WXPay {

    private val baseUrl get() = Network.baseUrl + "/goods"

    /**
     * POST {baseUrl}/goods/order {orderNo, payChannel: "wechat_app"}; the credential is the JSON of the
     * WeChat PayReq fields.
     */
    suspend fun pay(orderNo: String, url: String = "") {
        val result = Network.post<Map<String, Any>>(
            "${url.ifEmpty { baseUrl }}/order",
            mapOf("orderNo" to orderNo, "payChannel" to "wechat_app")
        )
        val credential = JSONObject(result["credential"] as? String ?: "{}")
        WXManager.pay(
            credential.optString("appid"),
            credential.optString("partnerid"),
            credential.optString("prepayid"),
            credential.optString("noncestr"),
            credential.optString("timestamp"),
            credential.optString("package"),
            credential.optString("sign")
        )
    }

    /**
     * Paying by scanning a QR code is not supported, as for Alipay.
     */
    suspend fun payWithQrCore(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        observer: QrCorePayLifecycleObserver,
        orderNo: String
    ) {
        activity.toast("暂不支持微信扫码支付")
    }

    inner class QrCorePayLifecycleObserver : LifecycleObserver
}
