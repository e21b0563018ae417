// Stands in for the backend of the start-up's reports: the networks a client reports on a Wi-Fi change (told to its
// friends) and the Umeng push token.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Startup {
    /** The networks each user reported (NetworkInfo: ssid, generation, network, connectTime), in report order. */
    val networks = ConcurrentHashMap<String, CopyOnWriteArrayList<JSONObject>>()

    fun clear() = networks.clear()

    fun routes(r: Route) = with(r) {
        // The last-connected network of the report is the user's network now; friends are told (status 12).
        api(HttpMethod.Post, "/rest/wifi/report/change/v2") {
            val mine = me
            val list = params.optJSONArray("list") ?: throw ApiError(400, "list 为空")
            val got = (0 until list.length()).map { list.getJSONObject(it) }
            networks.getOrPut(mine.id) { CopyOnWriteArrayList() }.addAll(got)
            got.maxByOrNull { it.optLong("connectTime") }?.let {
                Im.status(Relations.friendsOf(mine.id), mine.id, 12, json("network" to it.optInt("network"),
                    "wifiSSId" to it.optString("ssid"), "generation" to it.optString("generation")))
            }
            null
        }
        // The Umeng token (pushTokenType 2), kept with the vendor tokens.
        api(HttpMethod.Post, "/base/pushtoken") {
            val token = str("pushToken")
            if (token.isEmpty()) throw ApiError(50001, "pushToken 为空")
            Wrappers.pushTokens[token] = Wrappers.PushToken(me.id, token, str("pushTokenType").toIntOrNull() ?: 0, bool("pushenable"))
            null
        }
    }
}
