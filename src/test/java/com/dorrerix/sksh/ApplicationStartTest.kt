/*
 * Runs a JDK HttpServer on a free loopback port. It answers every path with a data envelope that
 * echoes the request URI and the qz-token header, except /fail, which gets an error envelope; it
 * also keeps the last request body. Each test points Network at that port while keeping the host
 * part of apiHost. The tests then check what Network.get and Network.post send and receive, and
 * that an error envelope surfaces as ServerException.
 */
package com.dorrerix.sksh

import org.robolectric.RuntimeEnvironment
import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.network.ServerException
import com.dorrerix.sksh.base.SkshApplication
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Application from the manifest starts (BaseValue and Network from the asset config.properties)
 * and a request of Network reaches a local HTTP server through the host setting.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    data class Echo(val path: String = "", val token: String = "")

    private lateinit var server: HttpServer
    private var lastBody = ""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; useTestPort reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            lastBody = ex.requestBody.readBytes().decodeToString()
            val body = if (ex.requestURI.path == "/fail") {
                """{"error":{"code":4001,"message":"no such user"}}"""
            } else {
                """{"data":{"path":"${ex.requestURI}","token":"${ex.requestHeaders.getFirst("qz-token")}"}}"""
            }
            val bytes = body.toByteArray()
            // The status is 200 even for /fail, so the exception must come from the body's error
            // envelope, not from the HTTP status.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /** Points the host setting at this test's server port, as AppInitializer hands it to Network. */
    private fun useTestPort(app: SkshApplication) {
        val apiHost = BaseValue.getHost("apiHost")
        assertTrue(apiHost, apiHost.startsWith("http://127.0.0.1:"))
        val host = apiHost.substringBeforeLast(':') + ":" + server.address.port
        Network.init(app, host, host, host, host)
    }

    @Test
    fun applicationStartsAndNetworkReachesTheHostOfTheSetting() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as SkshApplication
        assertEquals(app, SkshApplication.instance)
        assertEquals("sksh_android", BaseValue.appPackage)
        BaseValue.saveToken("t-1")
        useTestPort(app)

        val echo = Network.get<Echo>("/rest/ping", mapOf("a" to 1))
        assertEquals("/rest/ping?a=1", echo.path)
        assertEquals("t-1", echo.token)

        // The path has no leading slash, and the form map is expected to arrive as a JSON body.
        Network.post<Any>("rest/user/update/name", mapOf("realName" to "Ann"))
        assertEquals("""{"realName":"Ann"}""", lastBody)
    }

    @Test
    fun serverErrorEnvelopeBecomesServerException() = runBlocking {
        useTestPort(RuntimeEnvironment.getApplication() as SkshApplication)
        try {
            Network.get<Echo>("/fail")
            // Reached only if the call returned normally.
            fail("no exception")
        } catch (e: ServerException) {
            assertEquals(4001, e.errorCode)
            assertEquals("no such user", e.errorMessage)
        }
    }
}
