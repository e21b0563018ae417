/*
 * Language choices; value holds the string form, e.g. "zh" for ZH.
 */
package com.dorrerix.base.utils

enum class LanguageType(val value: String) {
    ZH("zh"), EN("en"), DEFAULT("default")
}
