// Stands in for the backend's friend relations: search by phone, requests, the friend list, invite codes and links.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.request.host
import io.ktor.server.request.port
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object Relations {
    private const val LOCATION_REQUEST = "Location request"
    private val friends = ConcurrentHashMap<String, MutableSet<String>>()
    private val remarks = ConcurrentHashMap<String, String>()
    /** Friend invite codes by user, made when first asked for. */
    private val codes = ConcurrentHashMap<String, String>()

    fun clear() { friends.clear(); remarks.clear(); codes.clear() }
    /** The user whose friend invite code is in [text], or null. */
    fun byFriendCode(text: String) = codes.entries.firstOrNull { text.contains(it.value) }?.key
    private fun codeOf(id: String) = codes.getOrPut(id) { newId().take(8).uppercase() }
    fun friendsOf(id: String): Set<String> = friends[id].orEmpty().toSet()
    fun areFriends(a: String, b: String) = friends[a]?.contains(b) == true
    fun link(a: String, b: String) {
        friends.getOrPut(a) { ConcurrentHashMap.newKeySet() }.add(b)
        friends.getOrPut(b) { ConcurrentHashMap.newKeySet() }.add(a)
    }

    /** The app's StatusBarInfoEntity for [owner] seen by [viewer]: type 1 (hidden) with action 3 (ask to open), else normal. */
    private fun statusBar(owner: User, viewer: String) = if (Places.hides(owner.id, viewer))
        json("type" to 1, "actionType" to 3, "message" to "${owner.name.ifEmpty { owner.mobile }} hides their location from you")
    else json("type" to 0)

    /** A friend as the app's ProtectedUserListItem, seen by [viewer]; their last fix and battery. */
    fun item(viewer: String, u: User): JSONObject {
        val o = json(
            "userId" to u.id, "userName" to u.name, "mobile" to u.mobile, "userAvatar" to u.avatar,
            "avatarUploaded" to u.avatar.isNotEmpty(), "remark" to remarks["$viewer/${u.id}"].orEmpty(),
            "showLocation" to !Places.hides(u.id, viewer), "online" to Im.online(u.id), "chatId" to Im.chatId(viewer, u.id),
            "remainPower" to u.remainPower, "powerStatus" to u.powerStatus, "powerLastUpateTime" to u.powerTime,
            "os" to "android", "messageUnreadNum" to Im.unreadChats(u.id, viewer),
            "emojiUnreadNum" to Im.unreadEmojis(u.id, viewer), "stationaryStartTime" to Locations.stationaryStart(u.id),
            "hideSetting" to json("heHideLocation" to Places.hides(u.id, viewer), "meHideLocation" to Places.hides(viewer, u.id)),
            "statusBarInfo" to statusBar(u, viewer),
        )
        Locations.last(u.id)?.takeIf { !Places.hides(u.id, viewer) }?.let { f ->
            listOf("latitude", "longitude", "geoTime", "horizontalAccuracy", "course", "speed", "activity")
                .forEach { o.put(it, f.opt(it)) }
        }
        return o
    }

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Post, "/rest/relation/search") {
            val mine = me
            val other = Passport.userByMobile(str("mobile"))
            val type = when {
                other == null -> 0
                areFriends(mine.id, other.id) -> 2
                Messages.pendingRequest(mine.id, other.id) != null -> 3
                else -> 1
            }
            json("type" to type, "mobile" to str("mobile"), "userId" to other?.id.orEmpty(),
                "userName" to other?.name.orEmpty(), "userAvatar" to other?.avatar.orEmpty())
        }
        api(HttpMethod.Post, "/rest/relation/add") {
            val mine = me
            val other = Passport.user(str("relationUserId")) ?: throw ApiError(404, "用户不存在")
            if (other.id == mine.id || areFriends(mine.id, other.id)) return@api null
            val msg = Messages.pendingRequest(mine.id, other.id) ?: Messages.add(
                other.id, Messages.FRIEND_REQUEST, mine.id, title = Messages.FRIEND_REQUEST,
                description = mine.name.ifEmpty { mine.mobile },
                extra = json("avatar" to mine.avatar, "mobile" to mine.mobile, "userId" to mine.id), status = 1
            )
            Im.status(listOf(other.id), mine.id, 9, json("messageId" to msg.id, "name" to mine.name,
                "mobile" to mine.mobile, "avatar" to mine.avatar))
            Im.status(listOf(other.id), other.id, 6, json("hasUnreadMessage" to true))
            null
        }
        api(HttpMethod.Post, "/rest/relation/operation") {
            val mine = me
            val msg = Messages.find(mine.id, str("messageId")) ?: throw ApiError(404, "消息不存在")
            if (msg.status != 1) return@api null
            msg.read = true
            if (bool("agree")) {
                msg.status = 2
                link(mine.id, msg.from)
            } else msg.status = 3
            null
        }
        api(HttpMethod.Get, "/rest/relation/getList/v3") {
            val mine = me
            json("groups" to Home.infosOf(mine.id),
                "friends" to friendsOf(mine.id).mapNotNull { Passport.user(it) }.map { item(mine.id, it) })
        }
        api(HttpMethod.Get, "/rest/relation/getList") {
            val mine = me
            friendsOf(mine.id).mapNotNull { Passport.user(it) }.map { item(mine.id, it) }
        }
        api(HttpMethod.Post, "/rest/relation/delete") {
            val mine = me
            val other = str("relationUserId")
            if (friends[mine.id]?.remove(other) == true) {
                friends[other]?.remove(mine.id)
                Im.status(listOf(other), mine.id, 10, null)
            }
            null
        }
        // The caller's friend invite code (pasted in another's app it makes them friends, see /rest/invite/paste).
        api(HttpMethod.Get, "/rest/relation/add/friend/code") {
            val code = codeOf(me.id)
            json("code" to code, "message" to "Your invite code $code is copied: a friend pastes it in the app to add you",
                "buttonText" to "OK")
        }
        // A link to share the invite (source: 0 family, 1 friend, 2 lover, 3 other); it carries the friend code.
        api(HttpMethod.Post, "/rest/share/createUrl") {
            val mine = me
            val code = codeOf(mine.id)
            json("shareLink" to "http://${call.request.host()}:${call.request.port()}/share/invite/$code",
                "title" to "${mine.name.ifEmpty { mine.mobile }} invites you", "body" to "Add me with the code $code")
        }
        // The caller asks a friend who hides from them to show their location: a notice in the friend's messages.
        api(HttpMethod.Get, "/rest/relation/change/setting/request") {
            val mine = me
            val other = str("contactId")
            if (!areFriends(mine.id, other)) throw ApiError(404, "不是好友")
            Messages.add(other, LOCATION_REQUEST, mine.id, title = LOCATION_REQUEST,
                description = "${mine.name.ifEmpty { mine.mobile }} asks you to show them your location",
                extra = json("avatar" to mine.avatar, "userId" to mine.id), status = 0)
            Im.status(listOf(other), other, 6, json("hasUnreadMessage" to true))
            null
        }
        api(HttpMethod.Post, "/rest/relation/remark/{id}") {
            val mine = me
            if (!areFriends(mine.id, str("id"))) throw ApiError(404, "不是好友")
            remarks["${mine.id}/${str("id")}"] = str("remark")
            null
        }
    }
}
