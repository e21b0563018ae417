/*
 * Stores the chosen language type in BaseValue and resolves it to a language code, falling back to
 * the system locale when the stored type is DEFAULT; localizedContext builds on that result.
 */
package com.dorrerix.base.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.dorrerix.base.BaseValue
import java.util.Locale

object LanguageUtils {

    private const val KEY_LANGUAGE_TYPE = "key_language_type"

    //是否英语
    fun isEN(): Boolean {
        return getLanguage() == LanguageType.EN.value
    }

    fun getLanguage(): String {
        // With nothing stored the type defaults to ZH, not DEFAULT.
        var type = BaseValue.get(KEY_LANGUAGE_TYPE, LanguageType.ZH.value)
        if (type == LanguageType.DEFAULT.value) {
            // Only the first system locale counts: zh gives "zh", anything else, e.g. fr, gives
            // "en".
            val sysIsZh = Resources.getSystem().configuration.locales.get(0).language == "zh"
            type = if (sysIsZh) "zh" else "en"
        }
        return type;
    }

    fun updateLocale() {
        val locale = Locale.getDefault()
        BaseValue.save("key_language", locale.getLanguageStr())
    }

    fun changeLanguage(type: LanguageType) {
        BaseValue.save(KEY_LANGUAGE_TYPE, type.value)
    }

    fun localizedContext(context: Context): Context {
        var locale: Locale
        // Any language but English maps to Simplified Chinese.
        if (LanguageUtils.isEN()) {
            locale = Locale.ENGLISH

        } else {
            locale = Locale.SIMPLIFIED_CHINESE
        }

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    fun getQZLang(): String {
        return BaseValue.language + ":" + getLanguage();
    }
}
