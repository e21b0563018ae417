// Stands in for the backend of frequent places (own places, their smart analysis from the reported fixes,
// guard places of a friend or group), the per-friend settings (emergency contact, hide my location,
// scheduled hide), corrected sport segments and the journey report (per day, from the reported fixes).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object Places {
    private const val DAY = 24 * 3600 * 1000L
    private const val MAX_PLACES = 5
    private val ACTIVITIES = mapOf(2 to "步行", 3 to "跑步", 4 to "骑行", 5 to "驾车", 6 to "飞机", 7 to "移动")
    private val nextId = AtomicInteger(1)
    /** Frequent places by user, in the order they were added. */
    private val places = ConcurrentHashMap<String, CopyOnWriteArrayList<JSONObject>>()
    /** Guard places by id; each keeps its owner, type and target (relationId or groupId). */
    private val guards = ConcurrentHashMap<Int, JSONObject>()
    /** Per-friend settings by "me/friend": contact, hide, hideSettingInfo. */
    private val settings = ConcurrentHashMap<String, JSONObject>()
    /** Corrected activities of sport segments by "user/startTime". */
    private val corrections = ConcurrentHashMap<String, Int>()
    /** Users the home screen already asked whether smart analysis may add their places. */
    private val guessAsked = ConcurrentHashMap.newKeySet<String>()

    fun clear() { places.clear(); guards.clear(); settings.clear(); corrections.clear(); guessAsked.clear(); nextId.set(1) }
    fun placesOf(userId: String): List<JSONObject> = places[userId].orEmpty()
    fun correction(userId: String, startTime: Long): Int? = corrections["$userId/$startTime"]
    fun setting(me: String, friend: String): JSONObject =
        settings.getOrPut("$me/$friend") { json("contact" to false, "hide" to false) }

    /**
     * Whether [owner] hides their location from the friend [viewer] at [time]: "hide my location" is on, or
     * [time] falls in the scheduled hide (its hours, on the weekdays of repeatFlag, bit 0 Monday).
     */
    fun hides(owner: String, viewer: String, time: Long = System.currentTimeMillis()): Boolean {
        val s = settings["$owner/$viewer"] ?: return false
        if (s.optBoolean("hide")) return true
        val h = s.optJSONObject("hideSettingInfo")?.takeIf { it.optBoolean("open") } ?: return false
        val zone = ZoneId.systemDefault()
        val from = Instant.ofEpochMilli(h.optLong("hideStartTime")).atZone(zone).toLocalTime()
        val length = h.optLong("hideEndTime") - h.optLong("hideStartTime")
        val day = Instant.ofEpochMilli(time).atZone(zone).toLocalDate()
        return listOf(day, day.minusDays(1)).any {
            val start = it.atTime(from).atZone(zone)
            h.optInt("repeatFlag") shr (start.dayOfWeek.value - 1) and 1 == 1 &&
                time - start.toInstant().toEpochMilli() in 0 until length
        }
    }

    private fun Req.place(id: Int) = json(
        "id" to id, "name" to str("name"), "location" to str("location"), "latitude" to (str("latitude").toDoubleOrNull() ?: 0.0),
        "longitude" to (str("longitude").toDoubleOrNull() ?: 0.0), "radius" to long("radius"), "setting" to true,
    )

    private fun metres(aLat: Double, aLng: Double, bLat: Double, bLng: Double): Double {
        val r = Math.toRadians(1.0)
        val dLat = (bLat - aLat) * r
        val dLng = (bLng - aLng) * r * Math.cos(aLat * r)
        return 6_371_000 * Math.sqrt(dLat * dLat + dLng * dLng)
    }
    private fun metres(a: JSONObject, b: JSONObject) =
        metres(a.optDouble("latitude"), a.optDouble("longitude"), b.optDouble("latitude"), b.optDouble("longitude"))

    /**
     * Smart analysis: the places where the user stayed at least 30 minutes in all (fixes grouped in cells of
     * about 100 m, each fix counting until the next one), longest first, that are not yet within a saved place.
     */
    private fun stays(userId: String): List<Pair<JSONObject, Long>> {
        val fixes = Locations.fixesOf(userId)
        val dwell = LinkedHashMap<String, Pair<JSONObject, Long>>()
        fixes.zipWithNext().forEach { (a, b) ->
            val key = "%.3f,%.3f".format(a.optDouble("latitude"), a.optDouble("longitude"))
            val gap = b.optLong("geoTime") - a.optLong("geoTime")
            if (metres(a, b) <= 100 && gap in 1 until 6 * 3600_000L)
                dwell[key] = (dwell[key]?.first ?: a) to ((dwell[key]?.second ?: 0L) + gap)
        }
        return dwell.values.filter { it.second >= 30 * 60_000L }.sortedByDescending { it.second }
            .filter { (f, _) -> placesOf(userId).none { metres(it, f) <= maxOf(it.optDouble("radius"), 200.0) } }
    }

    /** A day of fixes as segments, as [viewer] may see them: runs of steps over 50 m are activities (by mean speed), the rest stays. */
    private fun segments(userId: String, dayStart: Long, viewer: String): List<JSONObject> {
        val day = Locations.fixesOf(userId).filter { it.optLong("geoTime") in dayStart until dayStart + DAY && !hides(userId, viewer, it.optLong("geoTime")) }
        val runs = mutableListOf<MutableList<JSONObject>>()
        var moving: Boolean? = null
        day.zipWithNext().forEach { (a, b) ->
            val m = metres(a, b) > 50
            if (m != moving) { runs += mutableListOf(a); moving = m }
            runs.last() += b
        }
        return runs.map { run ->
            val start = run.first().optLong("geoTime"); val end = run.last().optLong("geoTime")
            val distance = run.zipWithNext().sumOf { (a, b) -> metres(a, b) }.toInt()
            val active = distance > 50 * (run.size - 1)
            val speed = if (end > start) distance * 1000.0 / (end - start) else 0.0
            val activity = corrections["$userId/$start"] ?: if (!active) 1 else if (speed < 2.5) 2 else if (speed < 7) 4 else 5
            json("id" to "$start", "type" to if (active) 2 else 1, "activity" to activity, "startTime" to start,
                "endTime" to end, "lastUpdateTime" to end, "duration" to end - start, "distance" to distance,
                "speed" to (speed * 3.6).toInt(), "safe" to true,
                "points" to run.map { json("latitude" to it.optDouble("latitude"), "longitude" to it.optDouble("longitude"),
                    "geoTime" to it.optLong("geoTime")) })
        }
    }

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Get, "/rest/geo/statistic/get") { placesOf(me.id) }
        api(HttpMethod.Post, "/rest/geo/statistic/new") {
            val list = places.getOrPut(me.id) { CopyOnWriteArrayList() }
            if (list.size >= MAX_PLACES) throw ApiError(25432, "最多添加5个常用地址")
            place(nextId.getAndIncrement()).also { list += it }
        }
        api(HttpMethod.Post, "/rest/geo/statistic/update") {
            val list = placesOf(me.id)
            val i = list.indexOfFirst { it.optLong("id") == long("id") }
            if (i < 0) throw ApiError(404, "地址不存在")
            place(long("id").toInt()).also { places[me.id]!![i] = it }
        }
        api(HttpMethod.Post, "/rest/geo/statistic/remove") {
            places[me.id]?.removeIf { it.optLong("id") == long("id") }
            null
        }
        // The home screen asks once, when smart analysis has places to add (as /rest/geo/insight would).
        api(HttpMethod.Get, "/rest/geo/statistic/checkGuess") {
            val mine = me.id
            val found = stays(mine).take(MAX_PLACES - placesOf(mine).size).size
            if (found == 0 || !guessAsked.add(mine)) return@api json("alert" to false)
            json("alert" to true, "message" to "你常停留的${found}个地点还不是常用地址，要用智能分析添加吗？", "buttonMessage" to "智能分析")
        }
        api(HttpMethod.Get, "/rest/geo/insight") {
            val mine = me.id
            val found = stays(mine).take(MAX_PLACES - placesOf(mine).size)
            if (found.isEmpty()) return@api json("succeed" to false, "type" to 1, "message" to "定位数据不足，暂时无法分析",
                "locusStatisticPoint" to placesOf(mine))
            val list = places.getOrPut(mine) { CopyOnWriteArrayList() }
            found.forEach { (f, _) ->
                list += json("id" to nextId.getAndIncrement(), "name" to "常用地址${list.size + 1}", "location" to "",
                    "latitude" to f.optDouble("latitude"), "longitude" to f.optDouble("longitude"), "radius" to 200,
                    "setting" to true, "insightAdd" to true)
            }
            json("succeed" to true, "type" to 5, "message" to "已为你添加${found.size}个常用地址", "locusStatisticPoint" to list)
        }

        // Guard places of a friend (relationId) or a group (groupId, type 1).
        api(HttpMethod.Post, "/rest/security/permanent/add") {
            val id = nextId.getAndIncrement()
            guards[id] = place(id).put("owner", me.id).put("type", long("type"))
                .put("target", str("groupId").ifEmpty { str("relationId") })
            null
        }
        api(HttpMethod.Post, "/rest/security/permanent/{id}/update") {
            val old = guards[long("id").toInt()]?.takeIf { it.optString("owner") == me.id } ?: throw ApiError(404, "地址不存在")
            guards[long("id").toInt()] = place(long("id").toInt()).put("owner", old.optString("owner"))
                .put("type", old.optLong("type")).put("target", old.optString("target"))
            null
        }
        api(HttpMethod.Post, "/rest/security/permanent/{id}/delete") {
            guards[long("id").toInt()]?.takeIf { it.optString("owner") == me.id } ?: throw ApiError(404, "地址不存在")
            guards.remove(long("id").toInt())
            null
        }

        // Per-friend settings; switchType 1 emergency contact, 2 hide my location, 3 scheduled hide.
        api(HttpMethod.Get, "/rest/user/getContactSet") {
            if (!Relations.areFriends(me.id, str("contactId"))) throw ApiError(404, "不是好友")
            setting(me.id, str("contactId"))
        }
        api(HttpMethod.Post, "/rest/relation/switch/operation") {
            if (!Relations.areFriends(me.id, str("relationUserId"))) throw ApiError(404, "不是好友")
            val s = setting(me.id, str("relationUserId"))
            when (long("switchType")) {
                1L -> s.put("contact", bool("open"))
                2L -> s.put("hide", bool("open"))
                3L -> s.put("hideSettingInfo", json("open" to bool("open"), "hideStartTime" to long("hideStartTime"),
                    "hideEndTime" to long("hideEndTime"), "repeatFlag" to long("repeatFlag")))
                else -> throw ApiError(400, "switchType")
            }
            s
        }

        // A sport segment told to be another activity.
        api(HttpMethod.Post, "/rest/geo/trajectory/segment") {
            corrections["${me.id}/${long("startTime")}"] = long("newActivity").toInt()
            null
        }
        // The journey report: one day's segments and its activity totals.
        api(HttpMethod.Get, "/rest/geo/travel") {
            val mine = me.id
            val id = str("userId").ifEmpty { mine }
            if (id != mine && !Relations.areFriends(mine, id)) throw ApiError(403, "无权查看")
            val day = segments(id, long("geoTime"), mine)
            val totals = day.filter { it.optInt("type") == 2 }.groupBy { it.optInt("activity") }.map { (activity, list) ->
                json("id" to activity, "name" to (ACTIVITIES[activity] ?: "移动"), "distance" to list.sumOf { it.optInt("distance") },
                    "time" to list.sumOf { it.optLong("duration") })
            }
            json("geoLocusInfo" to day, "locusStatistic" to listOf(json("type" to 2, "statistic" to totals)))
        }
    }
}
