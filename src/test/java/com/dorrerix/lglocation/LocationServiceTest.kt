/*
 * Robolectric tests of the location flow against a local stub server. setUp logs in a user by SMS
 * code, stores the token, and marks the privacy terms agreed before running AppInitializer. It
 * then points the host settings and Network at the stub and grants the location permissions. The
 * tests start location updates, build LocationService from the intent the app issued, and feed it
 * a simulated GPS fix or a Wi-Fi connection. They check what reaches the app callback and what the
 * stub recorded for that user. Two more tests check that a boot broadcast starts the service and
 * that nothing starts without a token.
 */
package com.dorrerix.lglocation

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.service.LocationService
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.AppInitializer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import stubs.server.Locations
import stubs.server.Passport
import stubs.server.Startup
import stubs.server.StubServer
import stubs.server.waitFor
import android.location.LocationManager as AndroidLocationManager

@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by setUp from the login answer; the stub server keys its recorded locations and networks
     * by this id.
     */
    private var userId = ""

    @Before
    fun setUp() {
        // the server on a free port (builds may run side by side), the host settings pointed at it
        val host = "http://127.0.0.1:${StubServer.start()}"
        val http = OkHttpClient()
        // Posts a form and parses the response body as JSON; body!! throws if the response has
        // none.
        fun post(path: String, form: Map<String, String>) = http.newCall(
            Request.Builder().url("$host$path")
                .post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        post("/passport/login/sms/code", mapOf("mobile" to "13900000001"))
        // The captcha is the code the stub issued for the same mobile after the sms/code request
        // just before.
        val login = post("/passport/login/secret", mapOf("mobile" to "13900000001", "captcha" to Passport.smsCode("13900000001")!!))
        userId = login.getJSONObject("userInfo").getString("userId")
        BaseValue.saveToken(login.getString("token"))
        // the user agreed to the privacy terms at an earlier start: this start runs the location set-up
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app)
        // These settings are overwritten after AppInitializer.init and Network is initialised
        // again, so the requests that follow go to the stub's port.
        listOf("apiHost", "baseHost").forEach { BaseValue.mHosts.setProperty(it, host) }
        Network.init(app, host, host, host, host)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
    }

    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun serviceDeliversFilteredFixToTheAppAndTheServer() {
        val delivered = mutableListOf<LGLocation>()
        // The existing hook is chained so the app still sees each fix, and it is restored after
        // the check, so later tests get the original.
        val appHook = LocationManagerCallBack.hasNewLocation
        LocationManagerCallBack.hasNewLocation = { delivered += it; appHook?.invoke(it) }

        LocationManager.startLocationUpdate(app)
        // The intent that startLocationUpdate issued; buildService with it runs onCreate and then
        // onStartCommand.
        val started = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(LocationService::class.java, started).create().startCommand(0, 1)
        // Idling the main looper runs the work the service posted, such as registering for
        // location updates.
        shadowOf(Looper.getMainLooper()).idle()

        val fix = Location(AndroidLocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304; longitude = 121.4737; accuracy = 5f; time = System.currentTimeMillis()
        }
        // The shadow LocationManager hands this fix to the listeners registered with it.
        shadowOf(app.getSystemService(AndroidLocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        // Blocks until the server's answer to the report has been stored, so the assertions below
        // see both sides.
        waitFor { LocationManager.lastResponse }
        service.destroy()
        LocationManagerCallBack.hasNewLocation = appHook

        assertEquals(31.2304, delivered.first().latitude, 1e-6)
        assertEquals(121.4737, delivered.first().longitude, 1e-6)
        val reported = Locations.last(userId)
        assertNotNull(reported)
        assertEquals(31.2304, reported!!.getDouble("latitude"), 1e-6)
        // the server's answer to the report: nobody is viewing
        assertEquals(false, LocationManager.lastResponse?.relationViewing)
    }

    @Test
    fun aWifiJoinedIsReportedToTheServer() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Makes the active network report the Wi-Fi transport, along with the SSID and BSSID set
        // next.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home"); shadowOf(it).setBSSID("02:00:00:00:00:01") })

        LocationManager.startLocationUpdate(app)
        val service = Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Waits until the stub has recorded a network for this user, and yields that first record.
        val reported = waitFor { Startup.networks[userId]?.firstOrNull() }
        service.destroy()
        assertEquals("Home", reported.getString("ssid"))
        assertEquals(2, reported.getInt("network")) // Wi-Fi
    }

    @Test
    fun bootRestartsTheLocationService() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun noLocationServiceWithoutLogin() {
        // Without a token, neither starting updates nor the boot broadcast may start a service, so
        // the queue of started services stays empty.
        BaseValue.removeToken()
        LocationManager.startLocationUpdate(app)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(app).nextStartedService)
    }
}
