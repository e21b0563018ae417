// Stands in for the backend's app-core services: whether a client counts as abroad.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route

object Core {
    fun routes(r: Route) = with(r) {
        // The clients of this machine's server are at home: not abroad, no auditor.
        api(HttpMethod.Get, "/rest/user/foreign") { json("foreign" to false, "hongkongMacaoOrTaiwan" to false, "auditor" to false) }
    }
}
