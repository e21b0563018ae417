// Stands in for the backend's upload service: the sign call and the form POST of the uploader (sdk.uploader), files kept in memory.
package stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.server.application.call
import io.ktor.server.request.receiveMultipart
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.util.concurrent.ConcurrentHashMap

object Files {
    private class Stored(val bytes: ByteArray, val type: String)
    private val files = ConcurrentHashMap<String, Stored>()

    fun clear() = files.clear()

    fun routes(r: Route) = with(r) {
        // The sign: where to POST the file and under which key (group = folder).
        api(HttpMethod.Get, "/oss/sign/once") {
            me
            val host = "http://" + call.request.headers["Host"]
            json("data" to json("accessId" to "stub", "policy" to "", "signature" to "", "callback" to "",
                "expire" to System.currentTimeMillis() / 1000 + 3600, "dir" to str("group"),
                "key" to listOf(str("group"), str("uuid").ifEmpty { newId() }).filter { it.isNotEmpty() }.joinToString("/"),
                "host" to "$host/oss/upload"))
        }
        /**
         * The policy and signature fields are never checked here, unlike an OSS PostObject upload,
         * which rejects a form whose signature does not match.
         */
        post("/oss/upload") {
            val form = HashMap<String, String>()
            var file: Stored? = null
            call.receiveMultipart().forEachPart { part ->
                when (part) {
                    is PartData.FormItem -> form[part.name.orEmpty()] = part.value
                    is PartData.FileItem -> file = Stored(part.streamProvider().readBytes(), part.contentType?.toString() ?: "application/octet-stream")
                    else -> {}
                }
                part.dispose()
            }
            val key = form["key"].orEmpty()
            val stored = file
            if (key.isEmpty() || stored == null) {
                call.respondText(json("error" to json("code" to 400, "message" to "no file")).toString(), ContentType.Application.Json)
                return@post
            }
            files[key] = stored
            val url = "http://" + call.request.headers["Host"] + "/oss/file/" + key
            call.respondText(json("data" to json("key" to key, "uuid" to form["x:uuid"].orEmpty(), "url" to url,
                "size" to stored.bytes.size, "mimeType" to stored.type, "format" to key.substringAfterLast('.', ""),
                "mediaType" to (form["x:type"]?.toIntOrNull() ?: 0))).toString(), ContentType.Application.Json)
        }
        get("/oss/file/{key...}") {
            val f = files[call.parameters.getAll("key").orEmpty().joinToString("/")]
            if (f == null) call.respondText("", status = HttpStatusCode.NotFound)
            else call.respondBytes(f.bytes, ContentType.parse(f.type))
        }
    }
}
