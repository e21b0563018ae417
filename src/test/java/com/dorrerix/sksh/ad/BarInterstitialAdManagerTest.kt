/*
 * Checks the callback of BarInterstitialAdManager.show for two ad rows. A row without a unit id
 * reports false at once and opens no dialog. A row with a unit id that gets no ad reports false
 * later, and the dialog it opened is closed again.
 */
package com.dorrerix.sksh.ad

import androidx.appcompat.app.AppCompatActivity
import com.dorrerix.sksh.model.BarAdEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.waitFor

/** The bar interstitial: rows without a unit id are off; an ad that does not come ends without one. */
@RunWith(RobolectricTestRunner::class)
class BarInterstitialAdManagerTest {
    @Test fun adsWithoutUnitAreOffAndAnUnfilledAdEnds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        BarInterstitialAdManager.show(activity, listOf(BarAdEntity(id = 1, adPlatform = "toutiao"))) { results += it }
        // Asserted without waiting, so the false must arrive before show returns.
        assertEquals(listOf(false), results)
        assertEquals(null, ShadowDialog.getLatestDialog())

        BarInterstitialAdManager.show(activity, listOf(BarAdEntity(id = 2, unitId = "u-2", adPlatform = "toutiao"))) { results += it }
        // The second result comes asynchronously, so the test waits until two results are in.
        waitFor { results.takeIf { it.size >= 2 } }
        assertEquals(listOf(false, false), results)
        // The latest dialog is no longer null here, so a dialog was opened for the row with a unit
        // id, and it is closed by the time the result comes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
