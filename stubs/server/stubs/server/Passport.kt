// Stands in for the backend's accounts: login by sms code, tokens, the user's own info.
package stubs.server

import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class User(val id: String, var mobile: String) {
    var name = ""
    var avatar = ""
    var newUser = true
    var androidLocationPermission = 0
    var remainPower = 0
    var powerStatus = 0
    var powerTime = 0L
    val registerTime = System.currentTimeMillis()
}

object Passport {
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()
    /** When each session (token) logged in. */
    private val loginTimes = ConcurrentHashMap<String, Long>()

    fun clear() { users.clear(); tokens.clear(); codes.clear(); loginTimes.clear() }
    fun user(id: String): User? = users[id]
    fun userByMobile(mobile: String): User? = users.values.firstOrNull { it.mobile == mobile }
    fun userByToken(token: String): User? = tokens[token]?.let { users[it] }
    /** The last sms code made for a number (also written to the server's log). */
    fun smsCode(mobile: String): String? = codes[mobile]
    /** Whether [code] is the sms code made for [mobile]; a right code is used up. */
    fun useCode(mobile: String, code: String): Boolean = code.isNotEmpty() && codes.remove(mobile, code)
    /** The sessions of a user: token and login time. */
    fun logins(userId: String): List<Pair<String, Long>> = tokens.filterValues { it == userId }.keys.map { it to (loginTimes[it] ?: 0L) }
    fun newUser(mobile: String): User = User(newId(), mobile).also { users[it.id] = it }

    /** UserInfo as the app's model reads it. */
    fun info(u: User) = json(
        "userId" to u.id, "mobile" to u.mobile, "userName" to u.name, "userAvatar" to u.avatar,
        "avatarUploaded" to u.avatar.isNotEmpty(), "newUser" to u.newUser, "vipType" to 0,
        "registerTime" to u.registerTime, "androidLocationPermission" to u.androidLocationPermission,
        "remainPower" to u.remainPower, "powerStatus" to u.powerStatus, "powerLastUpateTime" to u.powerTime,
        "hasUnreadMessage" to Messages.hasUnread(u.id), "wxNickname" to Login.wxName(u.id),
    )

    /** A new session for [u], answered as the app's LoginResponse (with a login key for next time). */
    fun login(u: User): JSONObject {
        val token = newId() + newId()
        tokens[token] = u.id
        loginTimes[token] = System.currentTimeMillis()
        return json("userInfo" to info(u), "token" to token, "mobile" to u.mobile, "register" to u.newUser, "loginKey" to Login.issueKey(u.id))
    }

    fun routes(r: Route) = with(r) {
        api(HttpMethod.Post, "/passport/login/sms/code") {
            val mobile = str("mobile")
            if (mobile.length != 11) throw ApiError(400, "请输入正确手机号")
            val code = "%04d".format(Random.nextInt(10_000)) // the app logs in by itself at the 4th digit
            codes[mobile] = code
            StubServer.log("sms code for $mobile: $code")
            null
        }
        api(HttpMethod.Post, "/passport/login/secret") {
            val mobile = str("mobile")
            if (str("captcha").isEmpty() || codes[mobile] != str("captcha")) throw ApiError(400, "验证码错误")
            codes.remove(mobile)
            val user = userByMobile(mobile) ?: User(newId(), mobile).also { users[it.id] = it }
            login(user)
        }
        api(HttpMethod.Get, "/passport/login/checklogin") { me; json("lock" to false) }
        api(HttpMethod.Get, "/passport/login/risk/control/tip/v2") { me; json("riskControlTip" to false) }
        api(HttpMethod.Get, "/rest/user") { info(me) }
        api(HttpMethod.Post, "/rest/user/update/name") {
            val u = me
            if (params.has("realName")) u.name = str("realName")
            if (params.has("avatar")) u.avatar = str("avatar")
            if (params.has("androidLocationPermission")) u.androidLocationPermission = long("androidLocationPermission").toInt()
            if (u.name.isNotEmpty()) u.newUser = false
            info(u)
        }
        api(HttpMethod.Post, "/logout") { tokens.remove(token); null }
        // Closing the account: the user and all their sessions are gone.
        api(HttpMethod.Post, "/user/close/account") {
            val id = me.id
            users.remove(id)
            tokens.values.removeIf { it == id }
            null
        }
    }
}
