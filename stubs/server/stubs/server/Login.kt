// Stands in for the backend of the start and login screens: the free-tier ad settings and the pause
// report, and the login keys issued at login (check, login).
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import java.util.concurrent.ConcurrentHashMap

object Login {
    /** Seconds each user reported waiting on the pause dialog. */
    val pauses = ConcurrentHashMap<String, Long>()

    /** Login keys issued at each login (key -> user id), for a later login without a code. */
    private val keys = ConcurrentHashMap<String, String>()

    fun clear() { pauses.clear(); keys.clear() }

    fun issueKey(userId: String): String = newId().also { keys[it] = userId }

    fun routes(r: Route) = with(r) {
        // Free tier: 4 rewarded videos a day, 10 minutes apart, a pause of an hour; nothing unlocks it.
        api(HttpMethod.Get, "/rest/ad/config") {
            me
            json(
                "adVideoCount" to 4, "timeInterval" to 600, "pauseTime" to 3600, "pauseUserNeedTime" to 0,
                "pauseUse" to true, "lookStaticTime" to 0, "pauseTimeCountDownText" to "观看时长已用完，请稍后再来"
            )
        }
        api(HttpMethod.Post, "/rest/ad/pause") {
            pauses.merge(me.id, long("pauseTime"), Long::plus)
            null
        }
        // A key holds until the user's account is gone; a login with it answers as a code login.
        api(HttpMethod.Post, "/passport/login/key/check") { keys[str("loginKey")]?.let { Passport.user(it) } != null }
        api(HttpMethod.Post, "/passport/login/key") {
            val user = keys[str("loginKey")]?.let { Passport.user(it) } ?: throw ApiError(40101, "登录已过期，请重新登录")
            Passport.login(user)
        }
    }
}
