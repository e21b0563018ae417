// Stands in for the backend's part of a friend's detail header: the status bar of a friend whose location the
// viewer cannot see, and the viewer's request that the friend share it again.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route

object DetailJoins {
    /** The app's StatusBarInfoEntity for [owner] seen by [viewer]: type 1 (hidden) with action 3 (ask to open), else normal. */
    fun statusBar(owner: User, viewer: String) = if (Places.hides(owner.id, viewer))
        json("type" to 1, "actionType" to 3, "message" to "${owner.name.ifEmpty { owner.mobile }} hides their location from you")
    else json("type" to 0)

    fun routes(r: Route) = with(r) {
        // The viewer asks a friend who hides their location to share it: a notice in the friend's messages.
        api(HttpMethod.Get, "/rest/relation/change/setting/request") {
            val mine = me
            val other = str("contactId")
            if (!Relations.areFriends(mine.id, other)) throw ApiError(404, "不是好友")
            val msg = Messages.add(other, "位置请求", mine.id, title = "Location request",
                description = "${mine.name.ifEmpty { mine.mobile }} asks you to share your location",
                extra = json("avatar" to mine.avatar, "userId" to mine.id), status = 0)
            Im.status(listOf(other), mine.id, 6, json("hasUnreadMessage" to true))
            json("messageId" to msg.id)
        }
    }
}
