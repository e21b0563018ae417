// Stands in for the backend's IM service: the WebSocket (login, status pushes, emoji) and the IM HTTP API (chat).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Im {
    private val sessions = ConcurrentHashMap<String, MutableSet<DefaultWebSocketServerSession>>()
    /** Chat messages (ChatEntity fields) in send order. */
    private val chats = CopyOnWriteArrayList<JSONObject>()
    /** Emoji not yet read by their receiver (ReplyEmojiData fields). */
    private val emojis = CopyOnWriteArrayList<JSONObject>()

    fun clear() { sessions.clear(); chats.clear(); emojis.clear() }
    fun online(userId: String) = sessions[userId].orEmpty().isNotEmpty()
    fun chatId(a: String, b: String) = listOf(a, b).sorted().joinToString("_", prefix = "p_")
    private fun members(chatId: String) = chatId.removePrefix("p_").split("_")

    private fun push(userId: String, frame: JSONObject) =
        sessions[userId].orEmpty().forEach { it.outgoing.trySend(Frame.Text(frame.toString())) }

    /** A status batch (type 501) about [fromUser] to every connected [to]; [type] is the status's sub-type. */
    fun status(to: Collection<String>, fromUser: String, type: Int, data: JSONObject?) {
        val m = json("type" to type, "userId" to fromUser)
        data?.let { m.put("data", it) }
        to.forEach { push(it, json("type" to 501, "data" to json("messageId" to newId(), "messages" to listOf(m)))) }
    }

    /** Chat messages and emoji from [from] that [to] has not read. */
    fun unreadChats(from: String, to: String) =
        chats.count { it.optString("senderId") == from && it.optString("receiverId") == to && !it.optBoolean("read") }
    fun unreadEmojis(from: String, to: String) = emojis.count { it.optString("sender") == from && it.optString("receiver") == to }

    private fun chatRead(me: String) = { m: JSONObject -> m.optString("receiverId") == me }

    fun routes(r: Route) = with(r) {
        webSocket("/ws") {
            var uid: String? = null
            try {
                for (frame in incoming) {
                    if (frame !is Frame.Text) continue
                    val o = runCatching { JSONObject(frame.readText()) }.getOrNull() ?: continue
                    val data = o.optJSONObject("data") ?: JSONObject()
                    when (o.optInt("type")) {
                        1 -> {
                            val u = Passport.userByToken(data.optString("token"))
                            if (u != null) {
                                uid = u.id
                                sessions.getOrPut(u.id) { ConcurrentHashMap.newKeySet() }.add(this)
                            }
                            send(Frame.Text(json("type" to 2, "code" to if (u != null) 200 else 401,
                                "msg" to if (u != null) "ok" else "token invalid").toString()))
                        }
                        303 -> uid?.let { me ->
                            val to = data.optString("receiver")
                            if (!Relations.areFriends(me, to)) return@let
                            val e = json("messageId" to data.optString("messageId").ifEmpty { newId() },
                                "data" to data.optString("data"), "sender" to me,
                                "senderName" to Passport.user(me)?.name.orEmpty(), "receiver" to to)
                            emojis.add(e)
                            e.put("unreadNum", emojis.count { it.optString("receiver") == to && it.optString("sender") == me })
                            push(to, json("type" to 307, "data" to e))
                            send(Frame.Text(json("type" to 304, "data" to json("messageId" to e.optString("messageId"))).toString()))
                        }
                    }
                }
            } finally {
                uid?.let { sessions[it]?.remove(this) }
            }
        }
        api(HttpMethod.Post, "/message/send") {
            val mine = me
            val chat = str("chatId")
            val to = str("receiverId").ifEmpty { members(chat).firstOrNull { it != mine.id }.orEmpty() }
            if (chat != chatId(mine.id, to) || !Relations.areFriends(mine.id, to)) throw ApiError(403, "不是好友")
            val m = json("messageId" to newId(), "clientMessageId" to str("clientMessageId"), "chatId" to chat,
                "senderId" to mine.id, "receiverId" to to, "content" to str("content"),
                "contentType" to long("contentType"), "cts" to System.currentTimeMillis(),
                "senderName" to mine.name, "senderAvatar" to mine.avatar, "read" to false)
            chats.add(m)
            val unread = chats.count { it.optString("chatId") == chat && chatRead(to)(it) && !it.optBoolean("read") }
            push(to, json("type" to 5, "data" to json("msgId" to m.optString("messageId"),
                "clientMsgId" to str("clientMessageId"), "msgContentType" to long("contentType"),
                "msgContent" to str("content"), "seq" to chats.count { it.optString("chatId") == chat },
                "sender" to mine.id, "receiver" to to, "chatId" to chat, "unreadNum" to unread,
                "chatUnreadNum" to unread, "senderName" to mine.name, "senderAvatar" to mine.avatar,
                "timestamp" to m.optLong("cts"))))
            m
        }
        api(HttpMethod.Get, "/message/page/list/v2") {
            val mine = me
            val chat = str("chatId")
            if (mine.id !in members(chat)) throw ApiError(403, "无权查看")
            val list = chats.filter { it.optString("chatId") == chat }
            val end = str("cursor").toIntOrNull()?.coerceIn(0, list.size) ?: list.size
            // Newest first; the next page holds older messages.
            val page = list.subList(maxOf(0, end - 20), end).reversed()
            json("chatId" to chat, "chatType" to 1, "pageInfo" to json("entries" to page, "countPerPage" to 20,
                "totalCount" to list.size, "hasPrevious" to (end < list.size), "hasNext" to (end - page.size > 0),
                "cursor" to (end - page.size).toString()))
        }
        api(HttpMethod.Post, "/message/read/{msgId}") {
            val mine = me
            // Marks the message and every earlier one of its chat to us read.
            val i = chats.indexOfFirst { it.optString("messageId") == str("msgId") }
            val chat = chats.getOrNull(i)?.optString("chatId")
            chats.take(i + 1).filter { it.optString("chatId") == chat && chatRead(mine.id)(it) }.forEach { it.put("read", true) }
            null
        }
        api(HttpMethod.Post, "/message/delete") {
            val mine = me
            val ids = params.optJSONArray("clientMessageIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            chats.removeIf { it.optString("chatId") == str("chatId") && it.optString("senderId") == mine.id && it.optString("clientMessageId") in ids }
            null
        }
        api(HttpMethod.Get, "/disposable/unread/message") { val id = me.id; emojis.filter { it.optString("receiver") == id } }
        api(HttpMethod.Post, "/disposable/read") {
            val id = me.id
            val ids = params.optJSONArray("messageIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            emojis.removeIf { it.optString("receiver") == id && it.optString("sender") == str("fromUserId") && it.optString("messageId") in ids }
            null
        }
    }
}
