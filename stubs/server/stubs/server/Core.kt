// Stands in for the backend's app-core services: whether a client counts as abroad.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route

object Core {
    /** Whether the clients count as abroad (the answer the backend gives a client outside the country). */
    @Volatile var abroad = false

    fun clear() { abroad = false }

    fun routes(r: Route) = with(r) {
        // The clients of this machine's server are at home unless [abroad]: no auditor.
        api(HttpMethod.Get, "/rest/user/foreign") { json("foreign" to abroad, "hongkongMacaoOrTaiwan" to false, "auditor" to false) }
    }
}
