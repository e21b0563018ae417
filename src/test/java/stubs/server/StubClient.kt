package stubs.server

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A user that the tests drive straight against StubServer on [port], as that user's own app would. */
class StubClient(private val port: Int) {
    private val http = OkHttpClient()

    fun call(path: String, token: String = "", body: JSONObject? = JSONObject()): String {
        val req = Request.Builder().url("http://127.0.0.1:$port$path").header("qz-token", token)
        body?.let { req.post(it.toString().toRequestBody("application/json".toMediaType())) }
        return http.newCall(req.build()).execute().use { it.body!!.string() }
    }

    /** Logs in with the sms code the server made; answers the token and the user info. */
    fun login(mobile: String): JSONObject {
        call("/passport/login/sms/code", body = JSONObject().put("mobile", mobile))
        return JSONObject(call("/passport/login/secret", body = JSONObject().put("mobile", mobile).put("captcha", Passport.smsCode(mobile))))
    }

    /** The user of login answer [a] asks the user of login answer [b] to be friends, and [b] agrees. */
    fun befriend(a: JSONObject, b: JSONObject) {
        val aId = a.getJSONObject("userInfo").getString("userId")
        val bId = b.getJSONObject("userInfo").getString("userId")
        call("/rest/relation/add", a.getString("token"), JSONObject().put("relationUserId", bId))
        call("/rest/relation/operation", b.getString("token"), JSONObject().put("messageId", Messages.pendingRequest(aId, bId)!!.id).put("agree", true))
    }
}

/** Runs the main looper until [what] answers, a minute at most: a loaded machine answers late. */
fun <T> waitFor(what: () -> T?): T = until(Duration.ZERO, what)

/** Runs the main looper and its clock, [step] at a time, until [what] answers, a minute at most. */
fun <T> until(step: Duration = Duration.ofMillis(100), what: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        what()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** ARouter keeps the Application it started with (one a process); Robolectric makes one a test. */
fun routeInThisTestsApp() {
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
}

/** A finger's tap on [v] where [root] (its window's decor view) draws it: [v] is big enough to hit, and the tap goes to what lies on top there. */
fun tap(root: View, v: View) {
    val at = IntArray(2).also(v::getLocationInWindow)
    val dp = v.resources.displayMetrics.density
    assertTrue("${v.resources.getResourceEntryName(v.id)} is ${v.width}x${v.height} px", v.width >= 40 * dp && v.height >= 40 * dp)
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
