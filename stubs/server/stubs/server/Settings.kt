// Stands in for the backend of the settings screens and the home-screen widgets: the widget data (the
// last active friend's battery and chat), the widget installation report, the live location share link,
// the "Me" page's ad rows (ads answer none) and the camouflage voices (VIP only: answers unpaid).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.request.host
import io.ktor.server.request.port
import io.ktor.server.routing.Route
import java.util.concurrent.ConcurrentHashMap

object Settings {
    /** Live location shares by user: the link's id and when it ends (ms). */
    class Share(val id: String, val end: Long)

    private val shares = ConcurrentHashMap<String, Share>()
    /** Reported widget installation by user (1 installed, 2 not). */
    val widgets = ConcurrentHashMap<String, Int>()

    /** Users refused a VIP feature (VIP answers unpaid). */
    val refusedVip: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun clear() { shares.clear(); widgets.clear(); refusedVip.clear() }

    private fun Req.unpaid(): Nothing { refusedVip.add(me.id); throw ApiError(25411, "开通会员后可用") }

    /** The friend of [id] who reported last (battery or position), or null. */
    private fun lastActiveFriend(id: String): User? = Relations.friendsOf(id).mapNotNull { Passport.user(it) }
        .maxByOrNull { maxOf(it.powerTime, Locations.last(it.id)?.optLong("geoTime") ?: 0L) }

    private fun Req.shareJson(s: Share?) = if (s == null || s.end <= System.currentTimeMillis()) json("sharing" to false)
    else json("sharing" to true, "endTimeStamp" to s.end,
        "url" to "http://${call.request.host()}:${call.request.port()}/share/location/${s.id}")

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Get, "/rest/widget/last/active/friend/power") {
            val f = lastActiveFriend(me.id) ?: return@api null
            json("userId" to f.id, "name" to f.name, "power" to f.remainPower, "powerStatus" to f.powerStatus,
                "updateTime" to f.powerTime)
        }
        api(HttpMethod.Get, "/rest/widget/last/active/friend/geo") {
            val mine = me
            val f = lastActiveFriend(mine.id) ?: return@api null
            json("userId" to f.id, "name" to f.name, "chatId" to Im.chatId(mine.id, f.id), "avatar" to f.avatar)
        }
        api(HttpMethod.Post, "/rest/config/update/widget") { widgets[me.id] = long("widget").toInt(); null }

        // Live location link: timeType 1 = 30 min, 2 = 1 h, 3 = 2 h.
        api(HttpMethod.Get, "/rest/share/get/locationUrl") { shareJson(shares[me.id]) }
        api(HttpMethod.Post, "/rest/share/createLocationUrl") {
            val minutes = when (long("timeType")) { 1L -> 30; 2L -> 60; 3L -> 120; else -> throw ApiError(400, "timeType") }
            val s = Share(newId(), System.currentTimeMillis() + minutes * 60_000L)
            shares[me.id] = s
            shareJson(s)
        }
        api(HttpMethod.Post, "/rest/share/closeLocationUrl") { shares.remove(me.id); null }
        api(HttpMethod.Get, "/share/location/{id}") {
            val owner = shares.entries.firstOrNull { it.value.id == str("id") && it.value.end > System.currentTimeMillis() }
                ?: throw ApiError(404, "分享已结束")
            Locations.last(owner.key) ?: json()
        }

        api(HttpMethod.Get, "/base/ad/sksh_my_page_list/list") { emptyList<Any>() }

        // Camouflage voices are a VIP feature; VIP answers unpaid.
        api(HttpMethod.Get, "/rest/vip/voice/get/list") { unpaid() }
        api(HttpMethod.Get, "/rest/vip/voice/get/default") { unpaid() }
        api(HttpMethod.Post, "/rest/vip/voice/add") { unpaid() }
        api(HttpMethod.Post, "/rest/vip/voice/update/listInfo") { unpaid() }
        api(HttpMethod.Post, "/rest/vip/voice/remove") { unpaid() }
    }
}
