// Stands in for the app's backend (API, base, upload, IM API and IM WebSocket hosts), on this machine.
package stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.parseQueryString
import io.ktor.http.withCharset
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.httpMethod
import io.ktor.server.request.receiveChannel
import io.ktor.util.toByteArray
import io.ktor.server.request.uri
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * The backend, in memory. Each area registers its endpoints in its own file (Passport, Relations,
 * Messages, Locations, Im, Sdk, Files); a new area adds its `routes` function to [areas].
 */
object StubServer {
    private val areas: List<Route.() -> Unit> = listOf(
        { Passport.routes(this) },
        { Relations.routes(this) },
        { Messages.routes(this) },
        { Locations.routes(this) },
        { Im.routes(this) },
        { Sdk.routes(this) },
        { Files.routes(this) },
        { Wrappers.routes(this) },
        { Home.routes(this) },
        { LocationReport.routes(this) },
        { Detail.routes(this) },
        { Login.routes(this) },
        { Settings.routes(this) },
        { Places.routes(this) },
        { Core.routes(this) },
        { Pages.routes(this) },
        { Startup.routes(this) },
    )

    private var engine: ApplicationEngine? = null
    var port: Int = 0
        private set

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with empty state; returns the port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        engine?.let { return this.port }
        val e = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                areas.forEach { it() }
                route("{...}") {
                    handle {
                        log("no endpoint: ${call.request.httpMethod.value} ${call.request.uri}")
                        call.respondText("", status = HttpStatusCode.NotFound)
                    }
                }
            }
        }.start(wait = false)
        engine = e
        this.port = runBlocking { e.resolvedConnectors().first().port }
        log("listening on http://127.0.0.1:${this.port}")
        return this.port
    }

    /** Stops the server and forgets all state. */
    @Synchronized
    fun stop() {
        engine?.stop(100, 1000)
        engine = null
        Passport.clear(); Relations.clear(); Messages.clear(); Locations.clear(); Im.clear(); Files.clear(); Wrappers.clear()
        LocationReport.clear(); Login.clear(); Home.clear(); Settings.clear(); Places.clear(); Core.clear(); Pages.clear(); Startup.clear()
    }

    fun log(msg: String) = println("[stub-server] $msg")

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 18080)
        Thread.currentThread().join()
    }
}

/** An error in the app's envelope: `{"error":{"code","message"}}`. */
class ApiError(val code: Int, message: String) : Exception(message)

/** One request: its parameters (query, form or JSON body, merged) and the caller. */
class Req(val call: ApplicationCall, val params: JSONObject, val path: Map<String, String>) {
    val token: String = call.request.headers["qz-token"].orEmpty()
    val user: User? get() = Passport.userByToken(token)
    /** The caller; refused with 401 when the token is unknown. */
    val me: User get() = user ?: throw ApiError(401, "请先登录")

    fun str(key: String): String = path[key] ?: params.opt(key)?.takeIf { it != JSONObject.NULL }?.toString().orEmpty()
    fun long(key: String): Long = str(key).toDoubleOrNull()?.toLong() ?: 0L
    fun bool(key: String): Boolean = str(key).let { it == "true" || it == "1" }

    /** The request id of a signed call (header qz-request-id or parameter qzRequestId); empty when plain. */
    val requestId: String get() = call.request.headers["qz-request-id"] ?: str("qzRequestId")
}

/**
 * Registers an endpoint. The handler's result is the body: null/Unit answers `{}`; a [JSONObject],
 * [JSONArray] or map/list is written as JSON, bare (the app reads either the bare body or its
 * `data`). A signed call (one that carries a request id) gets `{"sign","data":cipher}` (see [Secure]).
 */
fun Route.api(method: HttpMethod, path: String, handler: suspend Req.() -> Any?) {
    route(path, method) {
        handle {
            val params = JSONObject()
            call.request.queryParameters.entries().forEach { (k, v) -> params.put(k, v.firstOrNull()) }
            if (method != HttpMethod.Get) {
                val body = runCatching { String(call.receiveChannel().toByteArray(), Charsets.UTF_8) }.getOrDefault("").trim()
                when {
                    body.startsWith("{") -> JSONObject(body).let { o -> o.keys().forEach { params.put(it, o.get(it)) } }
                    body.contains("=") && !body.startsWith("-") ->
                        parseQueryString(body).entries().forEach { (k, v) -> params.put(k, v.firstOrNull()) }
                }
            }
            val req = Req(call, params, call.parameters.entries().associate { it.key to it.value.first() })
            val text = try {
                val data = toJson(req.handler())
                if (req.requestId.isNotEmpty()) Secure.wrap(req.requestId, data) else data.toString()
            } catch (e: ApiError) {
                JSONObject().put("error", JSONObject().put("code", e.code).put("message", e.message)).toString()
            }
            call.respondText(text, ContentType.Application.Json.withCharset(Charsets.UTF_8))
        }
    }
}

fun toJson(v: Any?): Any = when (v) {
    null, Unit -> JSONObject()
    is JSONObject, is JSONArray -> v
    is Map<*, *> -> JSONObject().also { o -> v.forEach { (k, x) -> o.put(k.toString(), toJson(x)) } }
    is Collection<*> -> JSONArray().also { a -> v.forEach { a.put(toJson(it)) } }
    else -> v
}

fun json(vararg pairs: Pair<String, Any?>): JSONObject = toJson(mapOf(*pairs)) as JSONObject

fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(16)

/**
 * The signed envelope of the app's security mode: `data` = cipher of `{"qzRequestId","data"}`,
 * `sign` = signature of that cipher. Must be the inverse of com.dorrerix.security.SecurityUtil
 * (checkSign / decryptString): Base64 of the UTF-8 text, signed with its MD5 in lower-case hex.
 */
object Secure {
    fun encrypt(plain: String): String = Base64.getEncoder().encodeToString(plain.toByteArray(Charsets.UTF_8))
    fun sign(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    fun wrap(requestId: String, data: Any): String {
        val cipher = encrypt(JSONObject().put("qzRequestId", requestId).put("data", data).toString())
        return JSONObject().put("sign", sign(cipher)).put("data", cipher).toString()
    }
}
