/*
 * Runs the common SDK's popup dialog and its uploader against an HTTP server that starts before
 * each test on a free loopback port, and points Network.init and the upload host setting at it.
 * Each request the server sees is logged as method, path and body in a list, and the tests check
 * that log. Calls that finish on other threads are polled with waitFor, which also drains the
 * Robolectric main looper so that main-thread callbacks run. The popup answer embeds popupButtons,
 * so a test that sets that field before opening the dialog changes what the server serves.
 */
package com.dorrerix.sksh

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.UploadUtil
import com.dorrerix.network.Network
import com.dorrerix.sdk.common.CommonNetwork
import com.dorrerix.sdk.uploader.UploadListener
import com.dorrerix.sdk.uploader.UploadResult
import com.dorrerix.sdk.uploader.Uploader
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The common SDK jobs against a local server named by the host setting. */
@RunWith(RobolectricTestRunner::class)
class CommonSdkTest {
    private lateinit var server: HttpServer
    private lateinit var host: String
    /**
     * Written on the server's handler thread and read on the test thread, so it is a copy-on-write
     * list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Read each time a popup request is answered, not at start, so a test can set it before the
     * dialog opens; both default buttons are CLOSE.
     */
    private var popupButtons = """[{"type":"CLOSE","action":"","text":"Later"},{"type":"CLOSE","action":"","text":"OK"}]"""

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and the real port is read back from
        // server.address to build the host.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        host = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            // The whole body is logged, so assertions can search the uploaded file contents and
            // the JSON that reports send.
            requests += "${ex.requestMethod} ${ex.requestURI.path} $body"
            // The sign answer names /oss/upload on this same server as the upload host, so the
            // upload also lands here; any other path gets an empty JSON object with status 200.
            val answer = when (ex.requestURI.path) {
                "/base/notification/text/v2" -> """{"data":{"id":"p1","title":"New version","content":"Update now",
                    "closeAble":true,"buttons":$popupButtons}}"""
                "/oss/sign/once" -> """{"data":{"accessId":"a","policy":"p","signature":"s","callback":"c","key":"k","host":"$host/oss/upload"}}"""
                "/oss/upload" -> """{"data":{"key":"k","uuid":"u-1","url":"$host/files/k"}}"""
                else -> "{}"
            }.toByteArray()
            // The length is taken from the encoded bytes, not from the string.
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // Every host slot passed to Network.init points at the local server.
        Network.init(app, host, host, host, host)
        // The upload host is a separate setting in BaseValue.mHosts, so it is pointed at the same
        // server here.
        BaseValue.mHosts.setProperty("uploadHost", host)
    }

    /**
     * A zero delay stops the server at once, without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun popupDialogFromServerAnswerIsShownAndReported() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonNetwork.showPopupDialog(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("New version", dialog.findViewById<TextView>(com.dorrerix.sdk.common.R.id.tv_title)!!.text)
        assertEquals("Update now", dialog.findViewById<TextView>(com.dorrerix.sdk.common.R.id.tv_content)!!.text)
        // The shown dialog is reported by a POST to /base/notification/back with action 0 in its
        // body; the report is asynchronous, so it is polled for.
        waitFor { requests.any { it.startsWith("POST /base/notification/back") && it.contains("\"action\":0") } }
    }

    @Test
    fun popupButtonRunsTheActionOfItsOwnLabel() = runBlocking {
        // Set before the dialog is requested, so the served second button is a WXCUSTOMER one with
        // its own label.
        popupButtons = """[{"type":"CLOSE","action":"","text":"Later"},{"type":"WXCUSTOMER","action":"","text":"Contact us"}]"""
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var customerOpened = false
        CommonNetwork.showPopupDialog(activity, openCustomer = { customerOpened = true })
        val dialog = ShadowDialog.getLatestDialog()
        // The test does not assume which view holds which label: it clicks whichever of cancel or
        // confirm shows "Contact us", so the action must follow the label and not the position.
        listOf(com.dorrerix.sdk.common.R.id.tv_cancel, com.dorrerix.sdk.common.R.id.tv_confirm)
            .map { dialog.findViewById<TextView>(it)!! }
            .first { it.text == "Contact us" }
            .performClick()
        assertTrue(customerOpened)
    }

    @Test
    fun uploadReachesTheServer() {
        // A real file in the app's cache dir, so the uploader has something to read.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "voice.txt").apply { writeText("hello") }
        var result: UploadResult? = null
        Uploader.enqueue(UploadUtil.getRequest(file, 0, "") { setGroup("app_logs") }, object : UploadListener {
            override fun onStarted(uploadId: String) {}
            override fun onProgress(uploadId: String, sentByte: Int, totalByte: Int) {}
            override fun onSuccess(uploadId: String, r: UploadResult?) { result = r }
            override fun onError(uploadId: String, code: Int, reason: String) {}
            override fun onCancelled(uploadId: String) {}
        })
        waitFor { result != null }
        assertEquals("u-1", result!!.uuid)
        // The upload first asks for a one-time signature with a GET, then POSTs the file contents;
        // the group name set on the request must not appear in that POST's body.
        assertTrue(requests.any { it.startsWith("GET /oss/sign/once") })
        assertTrue(requests.any { it.startsWith("POST /oss/upload") && it.contains("hello") && it.contains("app_logs").not() })
    }

    /**
     * Polls every 20 ms for up to 60 seconds, idling the main looper on each round.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The check runs once more after the loop, so a condition that turns true on the last
        // round still passes; on a timeout the message lists every request the server got.
        assertTrue("timed out; requests: $requests", check())
    }
}
