// Stands in for the backend's base service (client info, sessions, push token, popups), VIP (always unpaid) and ads (none).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route

object Sdk {
    fun routes(r: Route) = with(r) {
        // Reports the app sends and nothing reads back.
        listOf(
            "/base/client", "/base/client/info/v2", "/base/nofication/client/info", "/base/client/warm/app/flush/client",
            "/base/notification/back", "/rest/message/report/token",
            "/base/ad/report", "/base/promotion/report", "/log/crash/file",
        ).forEach { api(HttpMethod.Post, it) { null } }
        api(HttpMethod.Post, "/base/client/session") {
            json("sessionId" to str("sessionId").ifEmpty { newId() })
        }
        api(HttpMethod.Get, "/base/notification/text/v2") { json("id" to "", "buttons" to emptyList<Any>()) }

        // VIP: nobody has paid.
        val unpaid = { json("status" to 0, "vipEndTime" to 0) }
        api(HttpMethod.Get, "/rest/user/getVipStatus") { me; unpaid() }
        api(HttpMethod.Get, "/rest/vip/info/v2") { me; unpaid() }
        api(HttpMethod.Get, "/rest/vip/activity/pop") { json("canReceiveTrialVip" to false, "canGuideXHSActivity" to false) }
        api(HttpMethod.Post, "/rest/trial/vip/receive") { throw ApiError(25411, "没有可领取的会员") }
        api(HttpMethod.Post, "/rest/product/order/check") { throw ApiError(25411, "订单未支付") }

        // Ads: none.
        listOf("/base/ad/splash", "/base/ad/third/splash", "/base/third/splash").forEach {
            api(HttpMethod.Get, it) { if (it.endsWith("/ad/splash")) json("enableSdkAd" to false, "splashes" to emptyList<Any>()) else emptyList<Any>() }
        }
        listOf("/base/ad/{key}/list", "/base/promotion").forEach { api(HttpMethod.Get, it) { emptyList<Any>() } }
        listOf("/base/bar", "/base/bar/{key}").forEach { api(HttpMethod.Get, it) { null } }
    }
}
