// Stands in for the backend of the start and login screens: the free-tier ad settings and the pause
// report, the login keys issued at login (check, login), and WeChat login and binding.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import java.util.concurrent.ConcurrentHashMap

object Login {
    /** Seconds each user reported waiting on the pause dialog. */
    val pauses = ConcurrentHashMap<String, Long>()

    /** Login keys issued at each login (key -> user id), for a later login without a code. */
    private val keys = ConcurrentHashMap<String, String>()

    /** WeChat accounts (openid -> user id). No WeChat here to trade the code for an openid: the code stands for it. */
    private val wx = ConcurrentHashMap<String, String>()

    fun clear() { pauses.clear(); keys.clear(); wx.clear() }

    /** The WeChat nickname of a user whose WeChat is bound ("" when none). */
    fun wxName(userId: String): String = if (wx.containsValue(userId)) "微信用户" else ""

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
        // A key holds until the user's account is gone (the answer in "data": the app parses a bare body as an object);
        // a login with it answers as a code login.
        api(HttpMethod.Post, "/passport/login/key/check") { json("data" to (keys[str("loginKey")]?.let { Passport.user(it) } != null)) }
        api(HttpMethod.Post, "/passport/login/key") {
            val user = keys[str("loginKey")]?.let { Passport.user(it) } ?: throw ApiError(40101, "登录已过期，请重新登录")
            Passport.login(user)
        }
        // WeChat login: the account bound to that WeChat, or a new one (no mobile yet).
        api(HttpMethod.Post, "/passport/login/wx/secret") {
            val user = wx[str("code")]?.let { Passport.user(it) } ?: Passport.newUser("").also { wx[str("code")] = it.id }
            Passport.login(user).put("wxBind", true)
        }
        api(HttpMethod.Post, "/passport/bind/bind/wx") {
            val u = me
            if (wx.putIfAbsent(str("code"), u.id).let { it != null && it != u.id }) throw ApiError(40901, "该微信已绑定其他账号")
            json("token" to token, "isWxBind" to true, "mobile" to u.mobile, "userInfo" to Passport.info(u))
        }
    }
}
