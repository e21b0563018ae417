/*
 * Tests the screens a user has about one friend, against the stub server on fixed port 18080.
 * Covered are the per-friend settings (emergency contact, hiding the location, a scheduled hide
 * and its days, deleting the friend), the sport screen of one track segment with its correction
 * and image sharing, and the journey report. Each test starts from two fresh users who are
 * friends, with my token saved for the app. Setting changes are checked on the server through
 * Places, and by whether the friend's homepage still gives my coordinates. Switches are flipped
 * through isChecked, so their change listeners fire as they would on a tap.
 */
package com.dorrerix.sksh.location

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import java.time.Duration
import android.widget.ImageView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.location.activity.LocationMoreActivity
import com.dorrerix.sksh.location.activity.SportActivity
import com.dorrerix.sksh.location.journey.JourneyActivity
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusPoint
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Places
import stubs.server.Relations
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor
import android.view.View

/** A friend's settings screen, a sport segment and the journey report. */
@RunWith(RobolectricTestRunner::class)
class FriendScreensTest {
    /**
     * Built at construction with the same port start() opens. It only connects when a call is
     * made, after the server is up.
     */
    private val client = StubClient(18080)
    private lateinit var meId: String
    private lateinit var friendId: String
    private lateinit var meToken: String
    private lateinit var friendToken: String

    @Before fun start() {
        StubServer.start(18080)
        val me = client.login("13700000031")
        val friend = client.login("13700000032")
        meId = me.getJSONObject("userInfo").getString("userId")
        friendId = friend.getJSONObject("userInfo").getString("userId")
        meToken = me.getString("token"); friendToken = friend.getString("token")
        // Settings, deletion and the journey report all need the two to be friends.
        client.befriend(me, friend)
        // From here the app's requests are made as me.
        BaseValue.saveToken(me.getString("token"))
    }
    @After fun stop() = StubServer.stop()

    /** Whether the friend's home map gets my position. */
    private fun friendSeesMe(): Boolean {
        val list = JSONObject(client.call("/rest/homepage", friendToken, null)).getJSONArray("protectedUserList")
        return (0 until list.length()).map { list.getJSONObject(it) }.single { it.getString("userId") == meId }.has("latitude")
    }

    /** Reports my position (the friend sees it), then opens my settings for the friend. */
    private fun openSettings(): LocationMoreActivity {
        // Reporting first, and asserting the friend sees me, makes the later checks meaningful:
        // only a setting can then make my position disappear.
        client.call("/rest/geo/report", meToken, JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", System.currentTimeMillis()))
        assertTrue(friendSeesMe())
        val more = Robolectric.buildActivity(LocationMoreActivity::class.java, Intent().putExtra("extra_location_id", friendId)).setup().get()
        // tv_days is filled once the screen has loaded the settings, so its text serves as the
        // loaded signal.
        waitFor { more.findViewById<TextView>(R.ViewIds.tv_days)!!.text.takeIf { it.isNotEmpty() } }
        return more
    }

    @Test
    fun friendSettingsAreSavedAndTheFriendCanBeDeleted() {
        val more = openSettings()
        // Each switch saves as soon as it changes. The server must end with both the contact flag
        // and the hide flag set.
        more.findViewById<CompoundButton>(R.ViewIds.sb_emergency_contact)!!.isChecked = true
        more.findViewById<CompoundButton>(R.ViewIds.sb_hide_location)!!.isChecked = true
        waitFor { Places.setting(meId, friendId).takeIf { it.optBoolean("contact") && it.optBoolean("hide") } }
        assertFalse(friendSeesMe())

        more.findViewById<TextView>(R.ViewIds.tv_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The screen finishes after the delete call returns, so the relation is only checked once
        // it is finishing.
        waitFor { more.isFinishing.takeIf { it } }
        assertFalse(Relations.areFriends(meId, friendId))
    }

    @Test
    fun aHiddenLocationIsShownAgainWhenTheSwitchIsTurnedBackOff() {
        val more = openSettings()
        val hide = more.findViewById<CompoundButton>(R.ViewIds.sb_hide_location)!!
        hide.isChecked = true
        waitFor { Places.setting(meId, friendId).takeIf { it.optBoolean("hide") } }
        // The toast follows the server's answer, so the screen has handled the first change before
        // the switch is turned back.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "已对TA隐藏位置" } } // the screen has the answer
        assertFalse(friendSeesMe())
        hide.isChecked = false
        // Turning the switch off must clear the hide flag on the server, and then my position is
        // visible again.
        waitFor { Places.setting(meId, friendId).takeIf { !it.optBoolean("hide") } }
        assertTrue(friendSeesMe())
    }

    @Test
    fun aScheduledHideHidesMeInItsHours() {
        val more = openSettings()
        more.findViewById<CompoundButton>(R.ViewIds.sb_loop_hide_location)!!.isChecked = true // all day, every day
        // Turning the schedule on shows its time and day rows. The default end time reads as
        // midnight of the following day.
        assertEquals(View.VISIBLE, more.findViewById<View>(R.ViewIds.cs_loop_sub_layout)!!.visibility)
        assertEquals("00:00(次日)", more.findViewById<TextView>(R.ViewIds.tv_loop_time_end)!!.text.toString())
        // 0x7f has the seven low bits set, one per day, matching the default of every day.
        waitFor { Places.setting(meId, friendId).optJSONObject("hideSettingInfo")?.takeIf { it.getInt("repeatFlag") == 0x7f } }
        assertFalse(friendSeesMe())
    }

    @Test
    fun theDaysOfAScheduledHideArePickedInTheirDialog() {
        val more = openSettings()
        more.findViewById<CompoundButton>(R.ViewIds.sb_loop_hide_location)!!.isChecked = true
        more.findViewById<View>(R.ViewIds.vi_loop_day)!!.performClick()
        val days = ShadowDialog.getLatestDialog()
        // Below the bar with cancel and confirm, one row a day from Monday: Sunday is unticked.
        (days.findViewById<View>(R.ViewIds.tv_confirm).parent.parent as android.view.ViewGroup).getChildAt(7).performClick()
        // Confirming writes the picked days back to the settings screen.
        days.findViewById<View>(R.ViewIds.tv_confirm).performClick()
        // Six day labels, each followed by a space, with the last day of the week gone.
        assertEquals("周一 周二 周三 周四 周五 周六 ", more.findViewById<TextView>(R.ViewIds.tv_days)!!.text.toString())
        // 0x3f is 0x7f with bit 6 cleared, so unticking the seventh row removes exactly one bit.
        waitFor { Places.setting(meId, friendId).optJSONObject("hideSettingInfo")?.takeIf { it.getInt("repeatFlag") == 0x3f } }
    }

    /** A walk of mine, 1.1 km in 10 minutes, opened as the track list opens a segment. */
    private fun openSport(): SportActivity {
        // 0.01° of latitude is about 1.1 km, consistent with the 1100 m distance given below.
        val points = listOf(GeoLocusPoint(latitude = 31.2, longitude = 121.5, geoTime = 1000L),
            GeoLocusPoint(latitude = 31.21, longitude = 121.5, geoTime = 600_000L))
        // The duration is endTime minus startTime: 600000 - 1000 = 599000 ms.
        val geo = GeoLocusInfoResponse(activity = 2, type = 2, distance = 1100, duration = 599_000L, points = points,
            startTime = 1000L, endTime = 600_000L)
        // The cast to Parcelable selects the putExtra overload that parcels the response into the
        // intent.
        return Robolectric.buildActivity(SportActivity::class.java, Intent()
            .putExtra(SportActivity.EXTRA_USER_ID, meId).putExtra(SportActivity.EXTRA_GEO_INFO, geo as android.os.Parcelable)).setup().get()
    }

    @Test
    fun aSportSegmentCanBeToldToBeAnotherActivity() {
        val sport = openSport()
        // 1100 m shows in kilometres. take(3) ignores whatever follows "1.1".
        assertEquals("1.1", sport.findViewById<TextView>(R.ViewIds.tv_distance)!!.text.toString().take(3))

        val changes = sport.findViewById<android.view.ViewGroup>(R.ViewIds.ll_change_layout)!!
        changes.getChildAt(0).performClick() // the first choice is activity 6
        (ShadowDialog.getLatestDialog()).findViewById<View>(R.ViewIds.tv_confirm)!!.performClick()
        // The correction is stored on the server under my id and the segment's startTime of 1000
        // ms.
        waitFor { Places.correction(meId, 1000L)?.takeIf { it == 6 } }
    }

    @Test
    fun aSportSegmentIsSharedAsAnImage() {
        val sport = openSport()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the share buttons drop taps in the first second
        sport.findViewById<View>(R.ViewIds.iv_share)!!.performClick()
        // The share sheet is a platform fragment, found through fragmentManager by its tag once
        // its view exists.
        val share = waitFor { sport.fragmentManager.findFragmentByTag("SportShareDialogFragment")?.view }
        // The segment is rendered into a bitmap before anything is sent.
        assertTrue(share.findViewById<ImageView>(R.ViewIds.iv_bitmap)!!.drawable is BitmapDrawable)
        share.findViewById<View>(R.ViewIds.iv_more)!!.performClick()
        // iv_more starts a chooser, and the send intent is carried inside it under EXTRA_INTENT.
        val sent = shadowOf(sport).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/jpeg", sent.type)
    }

    @Test
    fun theJourneyReportAsksForVipFirst() {
        val journey = Robolectric.buildActivity(JourneyActivity::class.java, Intent()
            .putExtra(JourneyActivity.EXTRA_USER_ID, friendId).putExtra(JourneyActivity.EXTRA_USER_NAME, "Ann")).setup().get()
        assertEquals(View.VISIBLE, journey.findViewById<View>(R.ViewIds.vipGroup)!!.visibility)
        // startsWith allows text after the name passed in EXTRA_USER_NAME.
        assertTrue(journey.findViewById<TextView>(R.ViewIds.userName)!!.text.startsWith("Ann"))
    }

    @Test
    fun sharingAJourneyShowsItsImage() {
        val journey = Robolectric.buildActivity(JourneyActivity::class.java, Intent()
            .putExtra(JourneyActivity.EXTRA_USER_ID, friendId).putExtra(JourneyActivity.EXTRA_USER_NAME, "Ann")).setup().get()
        // The share button shows a platform dialog fragment, found by its tag once its view
        // exists.
        journey.findViewById<View>(R.ViewIds.shareBtn)!!.performClick()
        val share = waitFor { journey.fragmentManager.findFragmentByTag("JourneyShareDialogFragment")?.view }
        // The dialog sizes the image to the screen's width less its margins, keeping its ratio.
        assertTrue(share.findViewById<ImageView>(R.ViewIds.imageView)!!.layoutParams.width > 0)
    }
}
