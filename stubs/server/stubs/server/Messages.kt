// Stands in for the backend's message box (friend requests and notices).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class Msg(
    val id: String, val owner: String, val type: String, val from: String, val title: String,
    val description: String, val extra: JSONObject, var status: Int, var read: Boolean = false,
    val time: Long = System.currentTimeMillis(),
)

object Messages {
    const val FRIEND_REQUEST = "好友申请"
    private const val PAGE = 20
    private val all = CopyOnWriteArrayList<Msg>()

    fun clear() = all.clear()
    fun add(owner: String, type: String, from: String, title: String, description: String, extra: JSONObject, status: Int) =
        Msg(newId(), owner, type, from, title, description, extra, status).also { all.add(it) }
    fun find(owner: String, id: String) = all.firstOrNull { it.owner == owner && it.id == id }
    fun hasUnread(owner: String) = all.any { it.owner == owner && !it.read }
    /** The unanswered friend request [from] sent to [to]. */
    fun pendingRequest(from: String, to: String) =
        all.firstOrNull { it.owner == to && it.from == from && it.type == FRIEND_REQUEST && it.status == 1 }

    /** A help message links to the asker's detail, with their status now (3 while they ask for help: the app's red title). */
    private fun item(m: Msg) = json(
        "messageId" to m.id, "messageType" to m.type, "title" to m.title, "description" to m.description,
        "extra" to m.extra.toString(), "status" to m.status, "read" to m.read, "messageTime" to m.time,
        "userAvatar" to m.extra.optString("avatar"),
        "link" to if (m.type == Home.HELP) "findyou://app-link.example/toDetail?userId=${m.from}&status=${Home.status(m.from)}" else "",
    )

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Get, "/rest/message/list/v2") {
            val mine = me
            val list = all.filter { it.owner == mine.id }.sortedByDescending { it.time }
            val from = str("cursor").toIntOrNull() ?: 0
            val page = list.drop(from).take(PAGE)
            json("entries" to page.map { item(it) }, "cursor" to (from + page.size).toString(),
                "hasMore" to (from + page.size < list.size))
        }
        api(HttpMethod.Get, "/rest/relation/getMessage") {
            item(find(me.id, str("msgId")) ?: throw ApiError(404, "消息不存在"))
        }
        api(HttpMethod.Post, "/rest/message/read") { find(me.id, str("messageId"))?.read = true; null }
        api(HttpMethod.Post, "/rest/message/read/all") { val id = me.id; all.filter { it.owner == id }.forEach { it.read = true }; null }
        api(HttpMethod.Post, "/rest/message/read/{messageId}") { find(me.id, str("messageId"))?.read = true; null }
        api(HttpMethod.Post, "/rest/message/delete/all") { val id = me.id; all.removeIf { it.owner == id }; null }
    }
}
