/*
 * Switches the app language between the tags "zh-CN" and "en" and marks the current one with a
 * check. Each tap goes to selectLanguage, which does nothing if the tag is already active.
 * Otherwise it runs in the application scope: it clears stored geo info, sets the language,
 * refreshes the location notification in the new locale, and shows a toast. The checks are set
 * again in every onResume from AppLanguageManager.
 */
package com.dorrerix.sksh.setting

import android.os.Bundle
import android.view.View
import com.dalnolio.storage.repository.GeoInfoRepository
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toast
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityLanguageBinding
import com.dorrerix.sksh.util.AppLanguageManager
import java.util.Locale

class LanguageActivity : BaseActivity() {

    private val binding: ActivityLanguageBinding by ActivityViewBindingDelegate(
        ActivityLanguageBinding::class.java, this
    )

    private val geoInfoRepository: GeoInfoRepository by lazy { GeoInfoRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initClick()
    }

    override fun onResume() {
        super.onResume()
        updateSelection()
    }

    private fun initClick() {
        binding.back.setOnClickListener { finish() }
        binding.chineseLayout.setOnClickListener { selectLanguage("zh-CN") }
        binding.englishLayout.setOnClickListener { selectLanguage("en") }
    }

    private fun selectLanguage(languageTag: String) {
        // Prevents repeating the cleanup and the toast for the language that is already active.
        if (AppLanguageManager.currentLanguageTag() == languageTag) return
        // Runs in the application scope, not in this activity, so the work does not depend on this
        // screen's lifecycle.
        SkshApplication.applicationScope.launchSafe {
            geoInfoRepository.cleanGeoInfo()
            AppLanguageManager.setLanguage(languageTag)
            // Gets the locale from the tag, so "zh-CN" gives the Chinese locale for China.
            LocationManager.refreshLocationNotification(Locale.forLanguageTag(languageTag))
            SkshApplication.appContext.toast(
                SkshApplication.localizedString(
                    if (languageTag == "en") {
                        R.string.language_switched_to_english
                    } else {
                        R.string.language_switched_to_chinese
                    }
                )
            )
        }
    }

    private fun updateSelection() {
        // Any tag other than "zh-CN" checks the English row, so exactly one check is shown.
        val isChinese = AppLanguageManager.currentLanguageTag() == "zh-CN"
        binding.chineseCheck.visibility = if (isChinese) View.VISIBLE else View.GONE
        binding.englishCheck.visibility = if (isChinese) View.GONE else View.VISIBLE
    }
}
