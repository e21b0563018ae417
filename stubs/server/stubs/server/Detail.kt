// Stands in for the backend's track pages (a person's location detail): the days with fixes, each day's
// segments (stays and moves) and statistics, the original points, and the small calls of the detail page.
// Everything is computed from the fixes that Locations stored (POST /rest/geo/report); the weather from a
// small climate model of this server's own.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import stubs.server.Locations.day
import stubs.server.Locations.dayStart
import stubs.server.Locations.target

object Detail {
    /** Fixes within this distance of a run's first fix belong to one place. */
    private const val STAY_METRES = 100.0
    /** A place counts as a stay once the person spent this long there. */
    private const val STAY_MILLIS = 5 * 60_000L
    /** Wrong segments reported by viewers, by "reporter/userId/startTime": userId, startTime, endTime, type. */
    private val reports = ConcurrentHashMap<String, JSONObject>()

    fun clear() = reports.clear()
    fun reports(): Collection<JSONObject> = reports.values

    /** A run of fixes in time order: a stay at one place, or a move between stays. */
    private class Run(val fixes: MutableList<JSONObject>, val still: Boolean) {
        val start get() = fixes.first().optLong("geoTime")
        val end get() = fixes.last().optLong("geoTime")
        val distance get() = fixes.zipWithNext { a, b -> Locations.metres(a, b) }.sum()
        /** Activity code of the app: 1 still, 2 walk, 3 run, 4 bike, 5 car (by mean speed in m/s). */
        val activity: Int get() {
            if (still) return 1
            val speed = distance / maxOf((end - start) / 1000.0, 1.0)
            return when { speed < 2.5 -> 2; speed < 5 -> 3; speed < 8 -> 4; else -> 5 }
        }
        /** A move that ends where it began: fixes that drifted away and back, which the viewer is asked to confirm. */
        val drift get() = !still && Locations.metres(fixes.first(), fixes.last()) <= STAY_METRES
    }

    /** Splits a day's fixes into stays and the moves between them; a move ends at the next stay's first fix. */
    private fun runs(day: List<JSONObject>): List<Run> {
        val out = mutableListOf<Run>()
        var i = 0
        while (i < day.size) {
            var j = i
            while (j + 1 < day.size && Locations.metres(day[i], day[j + 1]) <= STAY_METRES) j++
            val group = day.subList(i, j + 1)
            val last = out.lastOrNull()
            val still = group.last().optLong("geoTime") - group.first().optLong("geoTime") >= STAY_MILLIS || group.size == day.size
            when {
                still -> {
                    if (last != null && !last.still) last.fixes += group.first()
                    out += Run(group.toMutableList(), true)
                }
                last == null || last.still -> out += Run((listOfNotNull(last?.fixes?.last()) + group).toMutableList(), false)
                else -> last.fixes += group
            }
            i = j + 1
        }
        return out.filter { it.still || it.fixes.size > 1 }
    }

    private fun name(f: JSONObject) =
        String.format(Locale.US, "%.4f, %.4f", f.optDouble("latitude"), f.optDouble("longitude"))

    /** The segments of the app's track list, the latest first, each with its points the latest first. */
    private fun segment(run: Run, zone: String, ask: Boolean) = json(
        "id" to "${run.start}", "type" to if (run.still) 1 else 2, "activity" to run.activity,
        "points" to run.fixes.reversed().map { Locations.point(it) }, "startTime" to run.start, "endTime" to run.end,
        "lastUpdateTime" to run.end, "duration" to run.end - run.start, "distance" to run.distance.toInt(), "timeZone" to zone,
        "needUserReport" to ask, "speed" to speed(run), "pace" to pace(run),
    )

    /** A move's mean speed in whole km/h (the app reads it as an Int), 0 for a stay. */
    private fun speed(run: Run) = if (run.still) 0 else Math.round(run.distance / maxOf(run.end - run.start, 1L) * 3600).toInt()
    /** A move's pace in seconds per km, 0 for a stay or no distance. */
    private fun pace(run: Run) = if (run.still || run.distance < 1) 0 else Math.round((run.end - run.start) / run.distance).toInt()

    /** StatisticResponse list: time spent per place (type 1) and distance and time per activity (type 2). */
    private fun statistics(runs: List<Run>): List<JSONObject> {
        val places = mutableListOf<Pair<JSONObject, Long>>()
        runs.filter { it.still }.forEach { r ->
            val at = places.indexOfFirst { Locations.metres(it.first, r.fixes.first()) <= STAY_METRES }
            if (at < 0) places += r.fixes.first() to (r.end - r.start) else places[at] = places[at].let { it.first to it.second + r.end - r.start }
        }
        val moves = runs.filter { !it.still }.groupBy { it.activity }.map { (activity, rs) ->
            json("id" to activity, "type" to activity, "distance" to rs.sumOf { it.distance }.toInt(),
                "time" to rs.sumOf { it.end - it.start }.toInt())
        }
        return listOf(
            json("type" to 1, "statistic" to places.map { (f, time) ->
                json("name" to name(f), "latitude" to f.optDouble("latitude"), "longitude" to f.optDouble("longitude"), "time" to time.toInt())
            }),
            json("type" to 2, "statistic" to moves),
        )
    }

    fun routes(r: Route) = with(r) {
        // The days with fixes and today, in the caller's zone. Today is open to everyone; earlier days are
        // in the window that needs VIP (the app shows them to VIP users only).
        api(HttpMethod.Get, "/rest/geo/list/dates/v4") {
            val zone = str("timeZoneId")
            val today = dayStart(System.currentTimeMillis(), zone)
            val days = (Locations.of(target()).map { dayStart(it.optLong("geoTime"), zone) } + today).distinct().sorted()
            json("times" to days.map { json("time" to it, "type" to if (it == today) 1 else 0) }, "timeZone" to zone,
                "needPayStartTime" to days.first(), "needPayEndTime" to today - 1)
        }
        api(HttpMethod.Get, "/rest/geo/list/v6") {
            val day = day()
            val runs = runs(day)
            val lastUpdate = day.lastOrNull()?.let {
                Locations.point(it).put("startTime", runs.last().start).put("endTime", it.optLong("geoTime"))
            }
            val asked = "${me.id}/${target()}/"
            json("locusList" to json("locusList" to runs.reversed().map { segment(it, str("timeZoneId"), it.drift && !reports.containsKey(asked + it.start)) },
                "lastLocationUpdate" to (lastUpdate ?: JSONObject())),
                "statisticList" to json("locusStatisticResponseList" to if (day.isEmpty()) emptyList() else statistics(runs)))
        }
        api(HttpMethod.Get, "/rest/geo/statistic/info") { day().let { if (it.isEmpty()) emptyList() else statistics(runs(it)) } }
        // The latest first (the app centres today's map on the first).
        api(HttpMethod.Get, "/rest/geo/list/original") { day().reversed().map { Locations.point(it) } }
        // Why a person shows no location: read from what the server knows of them.
        api(HttpMethod.Get, "/rest/pop/no/location") {
            val id = str("relationUserId").ifEmpty { me.id }
            val u = Passport.user(id) ?: throw ApiError(404, "没有这个用户")
            val last = Locations.last(id)?.optLong("geoTime") ?: 0
            val items = listOfNotNull(
                "Location permission is off on the phone".takeIf { u.androidLocationPermission == 0 },
                "No location reported in the last hour".takeIf { last < System.currentTimeMillis() - 3600_000 },
            )
            json("title" to "${u.name.ifEmpty { u.mobile }} shows no location", "items" to items.map { json("content" to it) },
                "message" to "Please turn on location sharing for me", "buttonName" to "Send a message",
                "buttonType" to 0, "blurBackground" to false)
        }
        // The no-location popups are not pushed by this server.
        api(HttpMethod.Get, "/rest/relation/no/point/popup/state") { me; json() }
        api(HttpMethod.Post, "/rest/relation/click/no/point/popup") { me; json() }
        api(HttpMethod.Get, "/rest/relation/detail/page/info/{userId}") { me; json("lastLoginTime" to 0, "hasReLogin" to false) }
        // A viewer reports a segment as wrong (type 1 or 2); that viewer is not asked about it again.
        api(HttpMethod.Post, "/rest/geo/report/floating/trajectory") {
            val mine = me.id
            val id = str("userId")
            if (id != mine && !Relations.areFriends(mine, id)) throw ApiError(403, "无权查看")
            if (long("type") !in 1..2) throw ApiError(400, "type")
            reports["$mine/$id/${long("startTime")}"] = json("reporter" to mine, "userId" to id,
                "startTime" to long("startTime"), "endTime" to long("endTime"), "type" to long("type").toInt())
            null
        }
        api(HttpMethod.Get, "/rest/weather/get/simple") {
            weather(str("latitude").toDoubleOrNull() ?: throw ApiError(400, "latitude"),
                str("longitude").toDoubleOrNull() ?: throw ApiError(400, "longitude"))
        }
        // The switch for the location state (updating / no new location) on a friend's chat header: shown. Plain text.
        api(HttpMethod.Get, "/rest/config/show/location/status") { true }
    }

    /**
     * This server's weather (SimpleWeatherResponse): a small climate model, by the hour. The temperature
     * falls with the latitude, swings with the season of the hemisphere (warmest mid-July in the north) and
     * with the local solar hour (warmest at 15:00); the sky follows a slow field of weather systems drifting
     * over place and time: clear, cloudy, overcast, then rain, sleet or snow by the temperature where it is densest.
     */
    fun weather(lat: Double, lng: Double, time: Long = System.currentTimeMillis()): JSONObject {
        val hours = time / 3_600_000L
        val days = hours / 24.0
        val hour = Math.floorMod(hours + Math.round(lng / 15), 24L)
        val season = Math.cos(2 * Math.PI * (days % 365.25 - 196) / 365.25) * Math.signum(lat)
        val temp = Math.round(30 - 0.55 * Math.abs(lat) + 0.35 * Math.abs(lat) * season + 4 * Math.cos(2 * Math.PI * (hour - 15) / 24)).toInt()
        val sky = Math.sin(lat * 0.9 + days * 0.7) * Math.cos(lng * 0.6 - days * 1.1)
        val code = when {
            sky < -0.2 -> 0; sky < 0.3 -> 1; sky < 0.6 -> 2
            temp <= 0 -> 14; temp <= 3 -> 6; sky < 0.85 -> 7; else -> 8
        }
        return json("nowWeatherCode" to code, "nowTemp" to temp)
    }
}
