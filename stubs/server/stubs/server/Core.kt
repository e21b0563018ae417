// Stands in for the backend's app-core services: whether a client counts as abroad, the client config and
// the location accuracy mode each user's app reports.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import java.util.concurrent.ConcurrentHashMap

object Core {
    /** Whether the clients count as abroad (the answer the backend gives a client outside the country). */
    @Volatile var abroad = false

    /** The location mode each user's app reported, by user (1 high accuracy, 2 battery saving). */
    val accuracy = ConcurrentHashMap<String, Int>()

    fun clear() { abroad = false; accuracy.clear() }

    fun routes(r: Route) = with(r) {
        // The clients of this machine's server are at home unless [abroad]: no auditor.
        api(HttpMethod.Get, "/rest/user/foreign") { json("foreign" to abroad, "hongkongMacaoOrTaiwan" to false, "auditor" to false) }
        // The client config: seconds without a new point before a friend counts as not located (iOS low power,
        // iOS, Android), and the accuracy (m) above which a fix counts as a weak signal.
        api(HttpMethod.Get, "/rest/config/get") {
            json("noPointTime" to 1800, "noPointTimeNoLp" to 1800, "noPointTimeAndroid" to 900, "lowSignalHorizontalAccuracy" to 100)
        }
        api(HttpMethod.Post, "/rest/config/update/accuracy") { accuracy[me.id] = long("accuracy").toInt(); null }
    }
}
