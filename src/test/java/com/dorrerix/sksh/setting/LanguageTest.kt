/*
 * A Robolectric test of the language screen. Each choice sets the app's locale with the framework
 * and shows its check mark on a newly built screen, and the switch to Chinese also drops a cached
 * geo entry.
 */
package com.dorrerix.sksh.setting

import android.app.LocaleManager
import android.content.res.Configuration
import android.view.View
import com.dalnolio.storage.entity.GeoInfoCache
import com.dalnolio.storage.repository.GeoInfoRepository
import com.dorrerix.sksh.R
import com.dorrerix.sksh.util.AppLanguageManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.waitFor

/** The language screen: zh-CN / en applied to the app's texts, the geo cache cleared. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * A getter, so each use reads the running application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's resources in the locale the app has chosen. */
    private fun texts() = app.createConfigurationContext(
        Configuration(app.resources.configuration).apply { setLocale(AppLanguageManager.currentLocale()) }).resources

    @Test fun switchingLanguageAppliesTheChosenLocaleToTheAppsTexts() {
        val geo = GeoInfoCache("u1", "2026-12-17", "f", "Asia/Shanghai", "Asia/Shanghai", "v")
        // A cache entry is stored first, so the switch can be seen to clear it.
        runBlocking { GeoInfoRepository().insertOrUpdateCacheInfo(geo) }
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        screen.get().findViewById<View>(R.ViewIds.chinese_layout)!!.performClick()
        // The switch is done once the manager reports zh-CN.
        waitFor { AppLanguageManager.currentLanguageTag().takeIf { it == "zh-CN" } }
        // A new screen is built, as the framework restarts screens in the new locale.
        val zh = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // the framework holds the app's locale (it restarts the screens with it): the texts in it
        assertEquals("zh-CN", app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
        assertEquals("去绑定", texts().getString(R.string.go_bind))
        assertEquals(View.VISIBLE, zh.findViewById<View>(R.ViewIds.chinese_check)!!.visibility)
        // The same keys no longer find the entry: the cache was cleared.
        assertNull(runBlocking { GeoInfoRepository().getGeoInfo("u1", geo.time, geo.timeZoneId, geo.friendTimeZoneId, "v") })

        // Switching back to English from the Chinese screen.
        zh.findViewById<View>(R.ViewIds.english_layout)!!.performClick()
        waitFor { AppLanguageManager.currentLanguageTag().takeIf { it == "en" } }
        val en = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals("en", app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
        assertEquals("Bind", texts().getString(R.string.go_bind))
        assertEquals(View.VISIBLE, en.findViewById<View>(R.ViewIds.english_check)!!.visibility)
    }
}
