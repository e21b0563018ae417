// Stands in for the backend's side of the location module: its settings (SDK order, geocoder order, monitor,
// permission pages), the reports it sends (permissions, run info, errors, Wi-Fi, time zone) and reverse geocoding
// from the addresses clients reported.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object LocationReport {
    /** Addresses clients reported, by coordinates cut to 4 decimals. */
    private val addresses = ConcurrentHashMap<String, String>()

    fun clear() = addresses.clear()

    private fun key(lat: String, lng: String) =
        String.format(Locale.US, "%.4f,%.4f", lat.toDoubleOrNull() ?: 0.0, lng.toDoubleOrNull() ?: 0.0)

    fun routes(r: Route) = with(r) {
        // Reports of the location module that nothing reads back.
        listOf("/rest/geo/permission/run/info", "/rest/geo/exception/event", "/rest/client/zone")
            .forEach { api(HttpMethod.Post, it) { me; null } }
        api(HttpMethod.Post, "/rest/geo/permission") {
            me.androidLocationPermission = long("permissionLocation").toInt()
            null
        }
        // Location SDKs by priority.
        api(HttpMethod.Get, "/rest/config/common") { json("sdkList" to listOf("baidu")) }
        api(HttpMethod.Get, "/configuration") {
            when (str("ticket")) {
                "reverseGeoSearchSort" -> json("data" to listOf(
                    json("sort" to 0, "name" to "network"), json("sort" to 1, "name" to "baidu"), json("sort" to 2, "name" to "huawei")))
                "monitorConfig" -> json()
                else -> json("data" to emptyList<Any>())
            }
        }
        // The address of a point: the one a client reported for it (with its parts), else none.
        api(HttpMethod.Post, "/rest/regeo/") {
            val k = key(str("latitude"), str("longitude"))
            val parts = listOf("province", "city", "district", "town", "street", "streetNumber").map { str(it) }
            if (parts.any { it.isNotEmpty() }) addresses[k] = parts.joinToString("")
            addresses[k].orEmpty()
        }
    }
}
