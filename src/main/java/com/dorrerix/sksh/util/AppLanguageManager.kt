/*
 * Switches and reports the app language through AppCompatDelegate per-app locales and keeps
 * AppLocaleStore, the image cache and the SDK language in step. Reads go through AppLocaleStore.
 * setLanguage applies the locale, saves the tag, clears cached images, then aligns the SDK.
 * systemLanguageCode reads the device setting separately from the app choice.
 */
package com.dorrerix.sksh.util

import android.content.res.Resources
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.dorrerix.base.utils.LanguageType
import com.dorrerix.base.utils.LanguageUtils
import com.dorrerix.lglocation.util.AppLocaleStore
import com.dorrerix.sksh.base.SkshApplication
import java.util.Locale

/**
 * 应用语言管理。
 *
 * 使用 [AppCompatDelegate.setApplicationLocales] 切换语言，由框架处理
 * `Activity` / Lifecycle owner 的 Configuration 重建。
 */
object AppLanguageManager {
    const val ENGLISH_TAG = "en"
    const val CHINESE_TAG = "zh-CN"

    fun currentLocale(): Locale = AppLocaleStore.current()

    fun isEnglish(): Boolean = AppLocaleStore.isEnglish()

    fun isChinese(): Boolean = AppLocaleStore.isChinese()

    /** 当前应用语言标签：`en` / `zh-CN`。 */
    fun currentLanguageTag(): String = AppLocaleStore.currentLanguageTag()

    /** 切换应用语言；此调用会触发 Activity 自动重建。 */
    fun setLanguage(languageTag: String) {
        // The framework applies this locale and recreates activities; the remaining steps keep the
        // app's own state aligned.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
        AppLocaleStore.save(languageTag)
        SkshApplication.invalidateImageCacheForLocale()
        // Runs after the tag is saved, so isEnglish is checked after the new tag is stored.
        syncSdkLanguage()
    }

    /** 将 SDK 语言和 App 当前语言同步。 */
    fun syncSdkLanguage() {
        val english = isEnglish()
        // Skips the change when the SDK already matches; any non-English app language maps to ZH.
        if (LanguageUtils.isEN() == english) return
        LanguageUtils.changeLanguage(if (english) LanguageType.EN else LanguageType.ZH)
    }

    /** 返回当前系统首选语言码。 */
    fun systemLanguageCode(): String {
        val systemLocales = Resources.getSystem().configuration.locales
        // Falls back to the JVM default when the system list is empty; only the language part
        // returns, so zh-CN yields zh.
        val locale = if (systemLocales.isEmpty) Locale.getDefault() else systemLocales[0]
        return locale.language
    }

    /** 返回当前应用近似语言码。 */
    fun appLanguageCode(): String = if (isEnglish()) "en" else "zh"
}
