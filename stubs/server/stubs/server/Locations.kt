// Stands in for the backend's location store: reported fixes and battery, the map and track data made from them.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Locations {
    private const val DAY = 24 * 3600 * 1000L
    /** Fixes per user, as reported (LocationRequest fields), in geoTime order. */
    private val fixes = ConcurrentHashMap<String, CopyOnWriteArrayList<JSONObject>>()

    /** When each user last said they look at the map (POST /rest/homepage/viewing). */
    private val viewing = ConcurrentHashMap<String, Long>()

    fun clear() { fixes.clear(); viewing.clear(); Detail.clear() }
    fun last(userId: String): JSONObject? = fixes[userId]?.lastOrNull()
    fun fixesOf(userId: String): List<JSONObject> = fixes[userId].orEmpty()

    /** Since when the user has stayed within 100 m of their last fix (0 with no fix). */
    fun stationaryStart(userId: String): Long {
        val list = of(userId)
        val last = list.lastOrNull() ?: return 0
        return list.takeLastWhile { metres(it, last) <= 100 }.first().optLong("geoTime")
    }

    internal fun metres(a: JSONObject, b: JSONObject): Double {
        val r = Math.toRadians(1.0)
        val dLat = (b.optDouble("latitude") - a.optDouble("latitude")) * r
        val dLng = (b.optDouble("longitude") - a.optDouble("longitude")) * r * Math.cos(a.optDouble("latitude") * r)
        return 6_371_000 * Math.sqrt(dLat * dLat + dLng * dLng)
    }

    /** Whether a friend of [userId] has looked at the map in the last minute. */
    private fun viewed(userId: String) =
        Relations.friendsOf(userId).any { (viewing[it] ?: 0) > System.currentTimeMillis() - 60_000 }
    internal fun of(userId: String) = fixes[userId].orEmpty()

    /** The user whose track is asked for: the caller or one of their friends. */
    internal fun Req.target(): String {
        val mine = me.id
        val id = str("userId").ifEmpty { mine }
        if (id != mine && !Relations.areFriends(mine, id)) throw ApiError(403, "无权查看")
        return id
    }

    internal fun dayStart(t: Long, zone: String): Long {
        val z = runCatching { ZoneId.of(zone) }.getOrDefault(ZoneId.systemDefault())
        return Instant.ofEpochMilli(t).atZone(z).toLocalDate().atStartOfDay(z).toInstant().toEpochMilli()
    }

    internal fun Req.day(): List<JSONObject> {
        val start = long("geoTime")
        val id = target()
        return of(id).filter { it.optLong("geoTime") in start until start + DAY && !Places.hides(id, me.id, it.optLong("geoTime")) }
    }

    internal fun point(f: JSONObject) = json(
        "latitude" to f.optDouble("latitude"), "longitude" to f.optDouble("longitude"),
        "altitude" to f.optDouble("altitude", 0.0), "geoTime" to f.optLong("geoTime"),
        "horizontalAccuracy" to f.optDouble("horizontalAccuracy", 0.0), "course" to f.optDouble("course", 0.0),
    )

    fun routes(r: Route) = with(r) {
        // The fixes of the caller: {"geoInfoList":[LocationRequest...]} or a single LocationRequest.
        api(HttpMethod.Post, "/rest/geo/report") {
            val mine = me
            val list = params.optJSONArray("geoInfoList") ?: JSONArray().put(params)
            val got = (0 until list.length()).map { list.getJSONObject(it) }.filter { it.has("latitude") && it.has("longitude") }
            if (got.isEmpty()) throw ApiError(400, "没有定位点")
            val mineFixes = fixes.getOrPut(mine.id) { CopyOnWriteArrayList() }
            mineFixes.addAll(got)
            mineFixes.sortBy { it.optLong("geoTime") }
            val f = mineFixes.last()
            Im.status(Relations.friendsOf(mine.id).filterNot { Places.hides(mine.id, it) }, mine.id, 3, json(
                "latitude" to f.optDouble("latitude"), "longitude" to f.optDouble("longitude"),
                "horizontalAccuracy" to f.optDouble("horizontalAccuracy", 0.0), "geoTime" to f.optLong("geoTime"),
                "course" to f.optDouble("course", 0.0), "speed" to f.optDouble("speed", 0.0),
                "status" to if (f.optDouble("speed", 0.0) > 0) 1 else 0, "stationaryStartTime" to stationaryStart(mine.id),
            ))
            json("relationViewing" to viewed(mine.id), "stationaryStartTime" to stationaryStart(mine.id), "stationaryAddress" to "")
        }
        // The caller looks at the map: their friends are told to report often.
        api(HttpMethod.Post, "/rest/homepage/viewing") {
            val mine = me
            val before = viewing.put(mine.id, System.currentTimeMillis()) ?: 0
            if (before < System.currentTimeMillis() - 60_000)
                Im.status(Relations.friendsOf(mine.id), mine.id, 1, json("relationViewing" to true, "needLocation" to true))
            null
        }
        api(HttpMethod.Post, "/rest/security/report/lowPower") {
            val mine = me
            mine.remainPower = long("nowPower").toInt()
            mine.powerStatus = long("powerStatus").toInt()
            mine.powerTime = System.currentTimeMillis()
            Im.status(Relations.friendsOf(mine.id), mine.id, 2, json("remainPower" to mine.remainPower,
                "powerStatus" to mine.powerStatus, "powerLastUpdateTime" to mine.powerTime))
            null
        }
        api(HttpMethod.Get, "/rest/homepage") {
            val mine = me
            val friends = Relations.friendsOf(mine.id).mapNotNull { Passport.user(it) }
            json("protectedUserList" to (listOf(mine) + friends).map { Relations.item(mine.id, it) },
                "refreshInterval" to 30, "hasProtectedUsers" to friends.isNotEmpty(), "groupList" to Home.groupsOf(mine.id),
                // The friends the caller made emergency contacts (switchType 1); hasEmergencyContact follows this list.
                "emergencyContactList" to friends.filter { Places.setting(mine.id, it.id).optBoolean("contact") }.map {
                    json("contactId" to it.id, "userId" to it.id, "userName" to it.name, "userAvatar" to it.avatar,
                        "mobile" to it.mobile, "contactRegistered" to true, "showLocation" to true, "inEmergency" to (Home.status(it.id) == 3))
                })
        }
    }
}
