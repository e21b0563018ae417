// Stands in for the backend of the wrappers: goods orders and their payment (never paid), the one-tap login
// key, the WeChat QR-login signature and the vendor push tokens the app reports.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import java.util.concurrent.ConcurrentHashMap

object Wrappers {
    /** A reported vendor push token: its type (7 huawei, 6 xiaomi, 4 oppo, 5 vivo), by user and token. */
    class PushToken(val userId: String, val token: String, val type: Int, val enabled: Boolean)

    val pushTokens = ConcurrentHashMap<String, PushToken>()
    private val orders = ConcurrentHashMap<String, String>()

    fun clear() { pushTokens.clear(); orders.clear() }

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Post, "/base/pushtoken/v2") {
            val token = str("pushToken")
            if (token.isEmpty()) throw ApiError(50001, "pushToken 为空")
            pushTokens[token] = PushToken(me.id, token, str("pushTokenType").toIntOrNull() ?: 0, bool("pushenable"))
            null
        }

        // Goods orders: created, given a payment credential per channel, and never paid.
        api(HttpMethod.Post, "/goods/order/preorder") {
            val orderNo = newId()
            orders[orderNo] = "${me.id}:${str("goodsId")}"
            json("orderNo" to orderNo)
        }
        api(HttpMethod.Post, "/goods/order") {
            me
            val orderNo = str("orderNo")
            if (!orders.containsKey(orderNo)) throw ApiError(40401, "订单不存在")
            val credential = when (str("payChannel")) {
                "wechat_app" -> json(
                    "appid" to "YOUR_WECHAT_APP_ID", "partnerid" to "0", "prepayid" to "wx$orderNo",
                    "noncestr" to newId(), "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                    "package" to "Sign=WXPay", "sign" to Secure.sign(orderNo)
                ).toString()
                else -> "out_trade_no=$orderNo&sign=${Secure.sign(orderNo)}"
            }
            json("credential" to credential, "codeUrl" to "")
        }
        api(HttpMethod.Get, "/goods/order/{orderNo}/status") {
            me
            json("orderNo" to str("orderNo"), "success" to false)
        }

        api(HttpMethod.Get, "/base/sms/oauth/key") { json("key" to Secure.encrypt(newId())) }
        api(HttpMethod.Get, "/login/wx/qrcode/signature") {
            val nonce = newId()
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            json("nonceStr" to nonce, "timestamp" to timestamp, "signature" to Secure.sign(nonce + timestamp))
        }
    }
}
