/*
 * Tests the frequent-places screens against the stub server on the fixed port 18080: the list, the
 * editor, the map picker and the search. Each test logs in one user in setup and stores the token.
 * It then builds each next screen from the intent the previous one started and hands results back
 * with receiveResult, because Robolectric does not chain activities. What was saved is read back
 * from the server with Places.placesOf. Location reports ten minutes apart stand for an hour's
 * stay, which the smart analysis, offered on the home or started from the list, turns into a
 * place.
 */
package com.dorrerix.sksh.address

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.util.UserUtils
import org.robolectric.shadows.ShadowDialog
import com.dorrerix.sksh.R
import org.json.JSONObject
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
import stubs.server.Places
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** Frequent places: one picked on the map is listed; smart analysis adds where we stayed. */
@RunWith(RobolectricTestRunner::class)
class FrequentPlacesTest {
    /**
     * The same port is passed to StubServer.start in setup.
     */
    private val client = StubClient(18080)
    private lateinit var meId: String
    private lateinit var token: String

    @Before fun start() {
        StubServer.start(18080)
        val me = client.login("13700000021")
        meId = me.getJSONObject("userInfo").getString("userId")
        token = me.getString("token")
        // Stored so the app's own requests run as this user.
        BaseValue.saveToken(token)
    }
    @After fun stop() {
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    /**
     * The adapter holds one row more than there are places, so one is taken off: an itemCount of 2
     * means 1 place, and an empty list gives 0.
     */
    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!.adapter!!.itemCount - 1

    @Test
    fun aPlacePickedOnTheMapIsListed() {
        val list = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        // With no places yet, position 0 is the adapter's extra row, and clicking it opens the
        // editor.
        waitFor { list.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!.findViewHolderForAdapterPosition(0) }
            .itemView.performClick()
        // The editor is built from the intent the list started.
        val add = Robolectric.buildActivity(AddressAddActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // The point on the map starts at the device's position.
        val app = RuntimeEnvironment.getApplication()
        // Granted before the picker opens, so the picker can read the device position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        add.findViewById<android.view.View>(R.ViewIds.address_bg_view)!!.performClick()
        val pick = shadowOf(add).nextStartedActivityForResult
        val select = Robolectric.buildActivity(AddressSelectActivity::class.java, pick.intent).setup().get()
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The simulated GPS fix supplies the point that the picker hands back.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.23; longitude = 121.5; time = System.currentTimeMillis()
        })
        val finish = select.findViewById<TextView>(R.ViewIds.tv_finish)!!
        // Finish is tapped again on each poll until the picker is finishing, so the test does not
        // depend on when the fix is taken up.
        waitFor { finish.performClick(); select.isFinishing.takeIf { it } }
        // The picker's result is passed to the editor by hand.
        shadowOf(add).receiveResult(pick.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // The point is shown with five decimals: 31.23 becomes "31.23000".
        assertEquals("31.23000,121.50000", add.findViewById<TextView>(R.ViewIds.tv_location)!!.text.toString())

        add.findViewById<EditText>(R.ViewIds.et)!!.setText("Office")
        add.findViewById<TextView>(R.ViewIds.tv_finish)!!.performClick()
        waitFor { add.isFinishing.takeIf { it } }
        waitFor { rows(list).takeIf { it == 1 } }
        val saved = Places.placesOf(meId).single()
        assertEquals("Office", saved.getString("name"))
        assertEquals(31.23, saved.getDouble("latitude"), 1e-9)
        // No radius was chosen in the editor, yet the saved place has 500.
        assertEquals(500, saved.getInt("radius"))
    }

    @Test
    fun aListedPlaceIsRenamedAndAnotherDeleted() {
        listOf("Home", "Gym").forEach {
            // Two places are created straight on the server, each with radius 300.
            client.call("/rest/geo/statistic/new", token, JSONObject().put("name", it).put("location", "Road $it")
                .put("latitude", 31.2).put("longitude", 121.5).put("radius", 300))
        }
        val list = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        waitFor { rows(list).takeIf { it == 2 } }
        // Opens the editor for a row: the main looper is idled in 100 ms steps until that row's
        // view holder is laid out, then the started intent is built into an activity.
        fun edit(row: Int): Activity {
            val rv = list.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); rv.findViewHolderForAdapterPosition(row) }.itemView.performClick()
            return Robolectric.buildActivity(AddressAddActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        }
        val rename = edit(0)
        rename.findViewById<EditText>(R.ViewIds.et)!!.setText("Office")
        rename.findViewById<TextView>(R.ViewIds.tv_finish)!!.performClick()
        waitFor { rename.isFinishing.takeIf { it } }
        // Row 1 is the other place, so only the renamed one remains afterwards.
        val delete = edit(1)
        delete.findViewById<TextView>(R.ViewIds.delete_btn)!!.performClick()
        waitFor { delete.isFinishing.takeIf { it } }
        waitFor { rows(list).takeIf { it == 1 } }
        assertEquals(listOf("Office"), Places.placesOf(meId).map { it.getString("name") })
        // The rename keeps the radius the server already had.
        assertEquals(300, Places.placesOf(meId).single().getInt("radius"))
    }

    @Test
    fun aSearchedPointIsHandedBack() {
        // An empty BDLocation is passed as the starting location extra.
        val search = Robolectric.buildActivity(AddressSearchActivity::class.java,
            android.content.Intent().putExtra("extra_address_location", com.baidu.location.BDLocation())).setup().get()
        // A typed "latitude,longitude" pair appears as the first result row.
        search.findViewById<EditText>(R.ViewIds.et)!!.setText("31.24,121.51")
        waitFor { search.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!.findViewHolderForAdapterPosition(0) }
            .itemView.performClick()
        assertEquals(103, shadowOf(search).resultCode)
        assertEquals(31.24, shadowOf(search).resultIntent.getDoubleExtra("extra_address_latitude", 0.0), 1e-9)
    }

    /** An hour at one place, three hours ago. */
    private fun stayAnHour() {
        // Seven reports, at t, t+10 min and so on up to t+60 min, make the hour; latitude moves by
        // 0.00001 per report, about a metre, so all of them fall at one place.
        val t = System.currentTimeMillis() - 3 * 3600_000L
        (0..6).forEach { i ->
            client.call("/rest/geo/report", token, JSONObject().put("latitude", 31.2301 + i * 0.00001)
                .put("longitude", 121.5).put("geoTime", t + i * 10 * 60_000L))
        }
    }

    @Test
    fun theHomeOffersSmartAnalysisForThePlaceWhereWeStayed() {
        stayAnHour()
        // Privacy consent, app initialization and the user id are set before the home opens.
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(RuntimeEnvironment.getApplication())
        UserUtils.setUserInfo(UserInfo(userId = meId))
        val home = Robolectric.buildActivity(HomepageActivity::class.java).setup()
        // The home is destroyed in finally, so it does not stay open into later tests when the
        // dialog never comes.
        val started = try {
            val dialog = waitFor { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing &&
                it.findViewById<TextView>(android.R.id.message)?.text.toString() == "你常停留的1个地点还不是常用地址，要用智能分析添加吗？" } }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Started intents are drained until one targets AddressActivity, since other screens
            // may be started first.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == AddressActivity::class.java.name }
        } finally { home.pause().stop().destroy() }
        // The analysis notice string is passed to the list as its describe extra.
        assertEquals(home.get().getString(R.string.smart_analysis_notice), started?.getStringExtra("describe"))
    }

    @Test
    fun smartAnalysisAddsThePlaceWhereWeStayed() {
        stayAnHour()
        val list = Robolectric.buildActivity(AddressActivity::class.java).setup().get()
        // Waits until the list has loaded with no places, before the analysis is started.
        waitFor { rows(list).takeIf { it == 0 } }
        list.findViewById<TextView>(R.ViewIds.tv_analysis)!!.performClick()
        waitFor { rows(list).takeIf { it == 1 } }
        // The server flags the place that the analysis added with insightAdd.
        assertTrue(Places.placesOf(meId).single().getBoolean("insightAdd"))
    }
}
