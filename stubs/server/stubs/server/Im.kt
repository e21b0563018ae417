// Stands in for the backend's IM service: the WebSocket (login, status pushes, emoji) and the IM HTTP API (chat,
// one-to-one `p_<a>_<b>` and group `g_<groupId>` among the group's members).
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
    /** The members who read each group chat message, by message id. */
    private val readers = ConcurrentHashMap<String, MutableSet<String>>()

    fun clear() { sessions.clear(); chats.clear(); emojis.clear(); readers.clear() }
    fun online(userId: String) = sessions[userId].orEmpty().isNotEmpty()
    fun chatId(a: String, b: String) = listOf(a, b).sorted().joinToString("_", prefix = "p_")
    /** The group of a group chat id `g_<groupId>`, or null for a one-to-one chat. */
    private fun group(chatId: String) = chatId.takeIf { it.startsWith("g_") }?.removePrefix("g_")
    private fun members(chatId: String) = group(chatId)?.let { Home.members(it) } ?: chatId.removePrefix("p_").split("_")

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

    /** The messages of [chatId] to [userId] that they have not read (in a group: the other members' messages). */
    private fun unread(userId: String, chatId: String) = chats.count {
        it.optString("chatId") == chatId && if (group(chatId) == null) chatRead(userId)(it) && !it.optBoolean("read")
        else it.optString("senderId") != userId && userId !in readers[it.optString("messageId")].orEmpty()
    }
    fun unreadInGroup(groupId: String, userId: String) = unread(userId, "g_$groupId")
    /** The group chat's latest messages (GroupRecentMessage fields), oldest first. */
    fun recentInGroup(groupId: String) = chats.filter { it.optString("chatId") == "g_$groupId" }.takeLast(4)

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
            val inGroup = group(chat) != null
            val to = if (inGroup) "" else str("receiverId").ifEmpty { members(chat).firstOrNull { it != mine.id }.orEmpty() }
            if (inGroup && mine.id !in members(chat)) throw ApiError(403, "不是群成员")
            if (!inGroup && (chat != chatId(mine.id, to) || !Relations.areFriends(mine.id, to))) throw ApiError(403, "不是好友")
            val m = json("messageId" to newId(), "clientMessageId" to str("clientMessageId"), "chatId" to chat,
                "senderId" to mine.id, "receiverId" to to, "content" to str("content"),
                "contentType" to long("contentType"), "cts" to System.currentTimeMillis(),
                "senderName" to mine.name, "senderAvatar" to mine.avatar, "read" to false)
            chats.add(m)
            (if (inGroup) members(chat) - mine.id else listOf(to)).forEach { r ->
                val unread = unread(r, chat)
                push(r, json("type" to 5, "data" to json("msgId" to m.optString("messageId"),
                    "clientMsgId" to str("clientMessageId"), "msgContentType" to long("contentType"),
                    "msgContent" to str("content"), "seq" to chats.count { it.optString("chatId") == chat },
                    "sender" to mine.id, "receiver" to to, "chatId" to chat, "unreadNum" to unread,
                    "chatUnreadNum" to unread, "senderName" to mine.name, "senderAvatar" to mine.avatar,
                    "timestamp" to m.optLong("cts"))))
            }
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
            json("chatId" to chat, "chatType" to if (group(chat) == null) 1 else 2, "memberCount" to members(chat).size,
                "pageInfo" to json("entries" to page, "countPerPage" to 20,
                "totalCount" to list.size, "hasPrevious" to (end < list.size), "hasNext" to (end - page.size > 0),
                "cursor" to (end - page.size).toString()))
        }
        api(HttpMethod.Post, "/message/read/{msgId}") {
            val mine = me
            // Marks the message and every earlier one of its chat to us (in a group: of the group) read.
            val i = chats.indexOfFirst { it.optString("messageId") == str("msgId") }
            val chat = chats.getOrNull(i)?.optString("chatId")
            if (chat != null && group(chat) != null) chats.take(i + 1).filter { it.optString("chatId") == chat }
                .forEach { readers.getOrPut(it.optString("messageId")) { ConcurrentHashMap.newKeySet() }.add(mine.id) }
            else chats.take(i + 1).filter { it.optString("chatId") == chat && chatRead(mine.id)(it) }.forEach { it.put("read", true) }
            null
        }
        api(HttpMethod.Post, "/message/delete") {
            val mine = me
            val ids = params.optJSONArray("clientMessageIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            chats.removeIf { it.optString("chatId") == str("chatId") && it.optString("senderId") == mine.id && it.optString("clientMessageId") in ids }
            null
        }
        // The receiver's report of a push notification about a sender's message: this server sends no pushes
        // (no push service), so there is nothing to mute.
        api(HttpMethod.Post, "/rest/mute/push") { me; null }
        api(HttpMethod.Get, "/disposable/unread/message") { val id = me.id; emojis.filter { it.optString("receiver") == id } }
        api(HttpMethod.Post, "/disposable/read") {
            val id = me.id
            val ids = params.optJSONArray("messageIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            emojis.removeIf { it.optString("receiver") == id && it.optString("sender") == str("fromUserId") && it.optString("messageId") in ids }
            null
        }
    }
}
