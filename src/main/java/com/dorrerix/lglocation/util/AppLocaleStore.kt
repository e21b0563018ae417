/*
 * Holds the in-app language and builds Resources and Contexts that use it. save persists a
 * language tag through BaseValue and drops the cached Resources. current picks the locale from
 * AppCompat's application locales, then the saved tag before API 33, then the system default.
 * localizedResources caches one Resources object for the application context, keyed by locale, and
 * builds a fresh one for any other context.
 */
package com.dorrerix.lglocation.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.LocationInitializer
import java.util.Locale

/**
 * 应用内语言：仅支持中文 / 英文，持久化 BCP-47 语言标签。
 */
object AppLocaleStore {

    private const val KEY_APP_LANGUAGE = "key_app_language"

    const val CHINESE_TAG = "zh-CN"

    const val ENGLISH_TAG = "en"

    /**
     * Locale and Resources are stored together in one object, so a reader never pairs a locale
     * with another locale's Resources.
     */
    @Volatile
    private var cachedLocalized: CachedLocalized? = null

    fun save(languageTag: String) {
        BaseValue.save(KEY_APP_LANGUAGE, languageTag)
        invalidateLocalizedResources()
    }

    fun invalidateLocalizedResources() {
        cachedLocalized = null
    }

    /** 当前应用语言（主语言）。 */
    fun current(): Locale {
        // The first entry of AppCompat's application locale list wins when the list is not empty.
        AppCompatDelegate.getApplicationLocales().let { list ->
            if (!list.isEmpty) list[0]?.let { return it }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val tag = BaseValue.get(KEY_APP_LANGUAGE, "")
            if (tag.isNotEmpty()) return Locale.forLanguageTag(tag)
        }
        return Locale.getDefault()
    }

    /**
     * Only the language part is compared, so every language other than English counts as Chinese
     * here, and currentLanguageTag gives "en" or "zh-CN".
     */
    fun isEnglish(): Boolean = current().language.equals(ENGLISH_TAG, ignoreCase = true)

    fun isChinese(): Boolean = !isEnglish()

    fun currentLanguageTag(): String = if (isEnglish()) ENGLISH_TAG else CHINESE_TAG

    /**
     * 返回对 [base] 生效应用语言的 Context；按 Activity 语言变更时需每次重新传入当前 Activity。
     */
    fun localizedContext(base: Context): Context {
        return localizedContext(base, effectiveLocale(base))
    }

    private fun localizedContext(base: Context, locale: Locale): Context {
        // Works on a copy of the configuration, so the base context's own configuration is not
        // changed.
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    fun localizedResources(base: Context = LocationInitializer.mContext): Resources {
        val locale = effectiveLocale(base)
        // Contexts other than the application context, such as an Activity, get new Resources on
        // each call and are never cached.
        if (base !== base.applicationContext) {
            return localizedContext(base, locale).resources
        }
        // The cache is reused only while the locale is the same, so after a language switch it is
        // rebuilt and replaced.
        cachedLocalized?.takeIf { it.locale == locale }?.let { return it.resources }
        return localizedContext(base, locale).resources.also {
            cachedLocalized = CachedLocalized(locale, it)
        }
    }

    private fun effectiveLocale(base: Context): Locale {
        // On API 33 and later the locale comes from the context's configuration, falling back to
        // the system default. Earlier versions use current().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val configLocales = base.resources.configuration.locales
            if (!configLocales.isEmpty) {
                return configLocales[0] ?: Locale.getDefault()
            }
            return Locale.getDefault()
        }
        return current()
    }

    private class CachedLocalized(val locale: Locale, val resources: Resources)
}
