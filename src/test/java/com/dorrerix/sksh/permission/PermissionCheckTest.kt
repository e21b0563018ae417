/*
 * Robolectric tests of the permission check-up screen with no permission granted. They follow the
 * location row's tap to its tutorial screen and take the one-tap auto setting through two taps.
 */
package com.dorrerix.sksh.permission

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.permission.widget.PermissionCheckItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The check-up marks the missing location permission; its row opens the location tutorial. */
@RunWith(RobolectricTestRunner::class)
class PermissionCheckTest {

    @Test
    fun showsMissingLocationAndOpensItsTutorial() {
        val check = Robolectric.buildActivity(PermissionCheckActivity::class.java).setup().get()
        val location = check.findViewById<PermissionCheckItemView>(R.ViewIds.locationPermission)
        // A new Robolectric app holds no runtime permissions, so the location row shows its error.
        assertEquals(View.VISIBLE, location.binding.permissionError.visibility)

        location.binding.root.performClick()
        // The row's tap started PermissionSettingActivity.
        val next = shadowOf(check).nextStartedActivity
        assertEquals(PermissionSettingActivity::class.java.name, next.component!!.className)

        // Built from that intent, the setting screen shows the location title, so the intent tells
        // which permission it is for.
        val setting = Robolectric.buildActivity(PermissionSettingActivity::class.java, next).setup().get()
        assertEquals(check.getString(R.string.permission_location_title),
            setting.findViewById<TextView>(R.ViewIds.tv_title).text.toString())
    }

    @Test
    fun oneTapAutoSettingFirstAsksForThePermissionsThenSendsToTheRowsWhereThePhoneHasNoAutoSetting() {
        val check = Robolectric.buildActivity(PermissionCheckActivity::class.java).setup().get()
        // Each tap first lets two seconds pass on the main looper, so the second click does not
        // come too soon after the first.
        val tap = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); check.findViewById<View>(R.ViewIds.autoCheck).performClick() }
        tap()
        // First tap: the permissions are asked for, and the button's text turns to the short
        // description.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(check).lastRequestedPermission.requestedPermissions)
        assertEquals(check.getString(R.string.auto_set_permissions_desc_short), check.findViewById<TextView>(R.ViewIds.tvAutoBtnDes).text.toString())

        // Nothing was granted, so the second tap gives the custom toast joining the unsupported
        // and manual texts.
        tap()
        assertTrue(ShadowToast.showedCustomToast(check.getString(R.string.auto_set_unsupported) + check.getString(R.string.manual_set_below), R.ViewIds.message))
    }
}
