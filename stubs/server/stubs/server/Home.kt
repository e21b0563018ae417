// Stands in for the backend's home-screen services: ask for help / I'm safe (pushed to friends over the socket), groups,
// the home's server dialogs (newer app version, store review) and its rarely changing data (permission help red dot).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.request.host
import io.ktor.server.request.port
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object Home {
    const val HELP = "求助信息"
    /** Emergency state per user: 3 = asking for help, 0 = safe. */
    private val emergency = ConcurrentHashMap<String, Int>()
    private class Group(val id: String, val type: Int, val name: String, val owner: String, val members: MutableList<String>) {
        /** Notices (GroupNoticeItem fields), newest last; read by the ids in [read] per member. */
        val notices = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()
        val read = ConcurrentHashMap.newKeySet<String>()
        val invited = ConcurrentHashMap.newKeySet<String>()
    }
    private val groups = ConcurrentHashMap<String, Group>()
    /** The app each user's client runs, as its qz-package header says: channel to version. */
    private val apps = ConcurrentHashMap<String, Pair<String, String>>()
    /** Users who opened the permission check from the red dot (it then stays off for them). */
    private val helped = ConcurrentHashMap.newKeySet<String>()
    /** The version of this server's track building: the apps keep past days' tracks cached under it. */
    private const val TRACKS = "1"

    fun clear() { emergency.clear(); groups.clear(); apps.clear(); helped.clear() }
    fun status(userId: String) = emergency[userId] ?: 0
    fun members(groupId: String): List<String> = groups[groupId]?.members.orEmpty()
    /** The groups [userId] is in, as the friend list's GroupInfo. */
    fun infosOf(userId: String) = groups.values.filter { userId in it.members }.map { info(userId, it) }

    private fun setEmergency(user: User, status: Int, place: JSONObject?) {
        emergency[user.id] = status
        val friends = Relations.friendsOf(user.id)
        if (status == 3) friends.forEach {
            Messages.add(it, HELP, user.id, title = HELP, description = place?.optString("location").orEmpty(),
                extra = json("avatar" to user.avatar, "userId" to user.id, "name" to user.name), status = 0)
        }
        Im.status(friends, user.id, 5, json("status" to status))
    }

    /** The groups [userId] is in, as the home map's bubbles (GroupBubbleItem), placed at the newest fix of a member. */
    fun groupsOf(userId: String) = groups.values.filter { userId in it.members }.map { g ->
        val fix = g.members.mapNotNull { Locations.last(it) }.maxByOrNull { it.optLong("geoTime") }
        json("id" to g.id, "name" to g.name, "type" to g.type, "memberCount" to g.members.size,
            "unreadCount" to Im.unreadInGroup(g.id, userId),
            "avatars" to g.members.mapNotNull { Passport.user(it)?.avatar }, "latitude" to (fix?.optDouble("latitude") ?: 0.0),
            "longitude" to (fix?.optDouble("longitude") ?: 0.0), "geoTime" to (fix?.optLong("geoTime") ?: 0L))
    }

    private fun info(viewer: String, g: Group) = json(
        "id" to g.id, "name" to g.name, "type" to g.type, "memberCount" to g.members.size, "createUserId" to g.owner,
        "myType" to if (g.owner == viewer) 1 else 3, "owner" to (g.owner == viewer), "chatId" to "g_${g.id}",
        "chatAvailable" to true, "unreadCount" to Im.unreadInGroup(g.id, viewer), "recentMessages" to Im.recentInGroup(g.id),
        "avatars" to g.members.mapNotNull { Passport.user(it)?.avatar },
    )

    /** Records the caller's app (qz-package "package:channel:version"); answers its channel and version. */
    private fun Req.app(): Pair<String, String> {
        val parts = call.request.headers["qz-package"].orEmpty().split(":")
        return (parts.getOrElse(1) { "" } to parts.getOrElse(2) { "" }).also { apps[me.id] = it }
    }

    /** Compares dotted versions by their numbers ("1.10.0" is after "1.9.2"). */
    private val byVersion = Comparator<String> { a, b ->
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
    }

    private fun Req.group(): Group {
        val g = groups[str("groupId")] ?: throw ApiError(404, "群组不存在")
        if (me.id !in g.members) throw ApiError(403, "不是群成员")
        return g
    }

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Post, "/rest/assistance/seek/help") {
            setEmergency(me, 3, params.optJSONObject("currentGeoInfo") ?: str("currentGeoInfo").takeIf { it.startsWith("{") }?.let { JSONObject(it) })
            null
        }
        api(HttpMethod.Post, "/rest/assistance/in/safety") { setEmergency(me, 0, null); null }
        api(HttpMethod.Post, "/rest/heartbeat/click/help") { helped.add(me.id); null }
        // The home's start dialog: a newer version runs on the caller's channel (type 1 at the start, 2 on return).
        api(HttpMethod.Get, "/rest/version/alert") {
            val (channel, version) = app()
            val newest = apps.values.filter { it.first == channel }.map { it.second }.maxWithOrNull(byVersion)
            if (newest == null || byVersion.compare(newest, version) <= 0) return@api json("alert" to false)
            json("alert" to true, "alertMessage" to "Version $newest is out (you have $version): update from your app store.",
                "leftButtonName" to "", "rightButtonName" to "OK", "linkButton" to 0, "link" to "")
        }
        // In store review: the caller's build is newer than the versions every other user runs on that channel.
        api(HttpMethod.Get, "/app/version/advanced") {
            val mine = me
            val (_, version) = app()
            val others = apps.filterKeys { it != mine.id }.values.filter { it.first == str("channel") }.map { it.second }
            json("advanced" to (others.isNotEmpty() && others.all { byVersion.compare(version, it) > 0 }))
        }
        // Nobody is VIP (VIP answers unpaid). The red dot shows while the last permission report has location off.
        api(HttpMethod.Get, "/rest/infrequent/homepage") {
            val mine = me
            json("anyHaveVipRelation" to false, "trajectoryVersion" to TRACKS,
                "showRedDotHelp" to (mine.androidLocationPermission == 2 && mine.id !in helped))
        }
        api(HttpMethod.Post, "/rest/user/group/create") {
            val mine = me
            if (str("name").isBlank()) throw ApiError(400, "请输入群名称")
            val g = Group(newId(), long("type").toInt(), str("name"), mine.id, mutableListOf(mine.id))
            groups[g.id] = g
            info(mine.id, g)
        }
        api(HttpMethod.Get, "/rest/user/group/member/list") {
            val mine = me
            val g = group()
            g.members.mapNotNull { Passport.user(it) }.map { Relations.item(mine.id, it) }
        }
        api(HttpMethod.Post, "/rest/user/group/member/invite") {
            val mine = me
            val g = group()
            val ids = params.optJSONArray("userIds")?.let { a -> (0 until a.length()).map { a.getString(it) } }
                ?: str("userIds").split(",").filter { it.isNotBlank() }
            ids.filter { Relations.areFriends(mine.id, it) && it !in g.members }.forEach {
                g.members.add(it)
                g.notices.add(json("id" to newId(), "fromUserId" to mine.id, "cts" to System.currentTimeMillis(),
                    "description" to "${mine.name.ifEmpty { mine.mobile }} invited ${Passport.user(it)?.name.orEmpty()}"))
            }
            null
        }
        api(HttpMethod.Post, "/rest/user/group/invite/search") {
            val mine = me
            val g = groups[str("mobGroupId")] ?: throw ApiError(404, "群组不存在")
            val other = Passport.userByMobile(str("mobile"))
            val type = when {
                other == null -> 0
                other.id == mine.id -> 4
                other.id in g.members -> 2
                other.id in g.invited -> 3
                else -> 1
            }
            json("type" to type, "userInfo" to other?.let { json("userId" to it.id, "userName" to it.name, "userAvatar" to it.avatar) })
        }
        api(HttpMethod.Post, "/rest/user/group/invite/phone") {
            val g = groups[str("mobGroupId")] ?: throw ApiError(404, "群组不存在")
            if (me.id !in g.members) throw ApiError(403, "不是群成员")
            val mobiles = params.optJSONArray("mobiles")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: listOf(str("mobiles"))
            mobiles.mapNotNull { Passport.userByMobile(it) }.forEach { g.invited.add(it.id) }
            null
        }
        api(HttpMethod.Post, "/rest/user/group/invite") {
            val g = groups[str("id")] ?: throw ApiError(404, "群组不存在")
            if (me.id !in g.members) throw ApiError(403, "不是群成员")
            json("code" to g.id.takeLast(6), "codeText" to "Group code ${g.id.takeLast(6)}", "shareTitle" to g.name,
                "shareUrl" to "http://${call.request.host()}:${call.request.port()}/share/group/${g.id.takeLast(6)}",
                "shareDescription" to "Join ${g.name} with the code ${g.id.takeLast(6)}")
        }
        // Text the app found on the clipboard: a group invite code (see /rest/user/group/invite) joins that group,
        // a friend's code (/rest/relation/add/friend/code) makes them friends.
        api(HttpMethod.Post, "/rest/invite/paste") {
            val mine = me
            Relations.byFriendCode(str("text"))?.takeIf { it != mine.id }?.let { Relations.link(mine.id, it); return@api json("type" to "friend") }
            val g = groups.values.firstOrNull { str("text").contains(it.id.takeLast(6)) } ?: return@api json("type" to "")
            if (mine.id !in g.members) g.members.add(mine.id)
            json("type" to "group", "group" to info(mine.id, g))
        }
        api(HttpMethod.Get, "/rest/user/group/notice/list") {
            val mine = me
            val g = group()
            val list = g.notices.reversed()
            val from = long("cursor").toInt().coerceIn(0, list.size)
            val page = list.drop(from).take(20)
            json("entries" to page.map { JSONObject(it.toString()).put("read", "${mine.id}/${it.optString("id")}" in g.read) },
                "cursor" to from + page.size, "hasMore" to (from + page.size < list.size))
        }
        api(HttpMethod.Post, "/rest/user/group/notice/read") {
            val mine = me
            groups.values.filter { g -> mine.id in g.members && g.notices.any { it.optString("id") == str("id") } }
                .forEach { it.read.add("${mine.id}/${str("id")}") }
            null
        }
        api(HttpMethod.Get, "/rest/user/group/homepage") {
            val mine = me
            val g = group()
            json("group" to info(mine.id, g), "refreshInterval" to 30,
                "memberList" to g.members.mapNotNull { Passport.user(it) }.map { Relations.item(mine.id, it).put("status", status(it.id)) })
        }
    }
}
